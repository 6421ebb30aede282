/*
 * A RelativeLayout that inflates photo_galley_item with three image slots and a count label, then
 * fills them from a Photo list. updateImg stores the list, and onDraw and onClick read that stored
 * list later. A click on slot 0, 1 or 2 reports the slot index and the whole list to a listener
 * that is held only weakly. A styled background drawable is drawn with a width that depends on how
 * many photos there are. Lists longer than three show the first three photos plus the total count.
 */
package com.valvotra.xiaoxiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 展示图片的ViewGroup
 */
public class PhotoGalleryLayout extends RelativeLayout implements View.OnClickListener{
    private ArrayList<Photo> imgs;
    /**
     * Because only a weak reference is kept, the caller must hold the listener itself, or clicks
     * are silently dropped once it is collected.
     */
    private WeakReference<ImgClickListener> imgClickListener;

    /**
     * This comes from styleable index 0 and may be null, in which case onDraw adds nothing.
     */
    private Drawable background;

    private final ImageView iv_img1;
    private final ImageView iv_img2;
    private final ImageView iv_img3;
    private final TextView tv_imgNum;

    public PhotoGalleryLayout(Context context) {
        this(context, null);
    }

    public PhotoGalleryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGalleryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhotoGalleryLayout, 0, 0);
        background = t.getDrawable(0);
        t.recycle();
        // ViewGroups skip onDraw by default, so without this the background drawable would never
        // be painted.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.photo_galley_item, this, true);
        iv_img1 = (ImageView) findViewById(R.id.photo_gallery_img1);
        iv_img2 = (ImageView) findViewById(R.id.photo_gallery_img2);
        iv_img3 = (ImageView) findViewById(R.id.photo_gallery_img3);
        tv_imgNum = (TextView) findViewById(R.id.photo_gallery_img_num);
        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
    }

    @Override
    public boolean isInEditMode() {
        // As a side effect, any call here replaces a null photo list with an empty one; the
        // returned value is the superclass's.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return super.isInEditMode();
    }

    /**
     * 设置图片的点击事件
     *
     * @param imgClickListener imgClickListener
     */
    public void setImgClickListener(ImgClickListener imgClickListener) {
        // Passing null still creates a reference, and its null get() is treated by onClick as
        // having no listener.
        this.imgClickListener = new WeakReference<>(imgClickListener);
    }

    /**
     * 1,2,3张图片皆有不同的展现方式。
     * > 3后，只显示前三张并显示图片数量。
     *
     * @param imgs 要显示的图片
     */
    public void updateImg(ArrayList<Photo> imgs) {
        // A null list hides the whole view but leaves the previous list stored, so onDraw and
        // onClick still see the old photos.
        if (imgs == null) {
            setVisibility(GONE);
        } else {
            this.imgs = imgs;
            // Every slot is reset to GONE first, so slots from an earlier, longer list do not stay
            // visible.
            tv_imgNum.setVisibility(GONE);
            iv_img1.setVisibility(GONE);
            iv_img2.setVisibility(GONE);
            iv_img3.setVisibility(GONE);
            setVisibility(VISIBLE);
            switch (imgs.size()) {
                case 0:
                    setVisibility(GONE);
                    break;
                case 1:
                    iv_img1.setVisibility(VISIBLE);
                    // INVISIBLE rather than GONE keeps the second slot taking up layout space
                    // while it shows nothing.
                    iv_img2.setVisibility(INVISIBLE);
                    ImageLoader2.loadImage(getContext(), imgs.get(0).getPhotoUrl(),iv_img1);
                    break;
                case 2:
                    iv_img2.setVisibility(VISIBLE);
                    iv_img1.setVisibility(VISIBLE);
                    iv_img3.setVisibility(INVISIBLE);
                    ImageLoader2.loadImage(getContext(), imgs.get(0).getPhotoUrl(),iv_img1);
                    ImageLoader2.loadImage(getContext(), imgs.get(1).getPhotoUrl(),iv_img2);
                    break;
                // There is no break here, so more than three photos set the count label and then
                // fall into case 3: five photos show "5" and load photos 0 to 2.
                default:
                    tv_imgNum.setVisibility(VISIBLE);
                    tv_imgNum.setText(String.format(Locale.CHINA,"%d", imgs.size()));
                case 3:
                    iv_img1.setVisibility(VISIBLE);
                    iv_img2.setVisibility(VISIBLE);
                    iv_img3.setVisibility(VISIBLE);
                    ImageLoader2.loadImage(getContext(), imgs.get(0).getPhotoUrl(),iv_img1);
                    ImageLoader2.loadImage(getContext(), imgs.get(1).getPhotoUrl(),iv_img2);
                    ImageLoader2.loadImage(getContext(), imgs.get(2).getPhotoUrl(),iv_img3);
                    break;
            }
            // Child visibilities changed, so the layout must be measured again.
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup's onDraw runs before its children are drawn, so this background ends up
        // behind the images.
        super.onDraw(canvas);
        // Width 900 with right padding 30 gives bounds 480 wide for one photo (450 + 30) and 630
        // for two (600 + 30); three or more use the full width.
        if (background != null && imgs != null && imgs.size() > 0) {
            switch (imgs.size()) {
                case 1:
                    background.setBounds(0, 0, getWidth() / 2 + getPaddingRight(), getHeight());
                    break;
                case 2:
                    background.setBounds(0, 0, getWidth() * 2 / 3 + getPaddingRight(), getHeight());
                    break;
                case 3:
                    background.setBounds(0, 0, getWidth(), getHeight());
                    break;
                default:
                    background.setBounds(0, 0, getWidth(), getHeight());
                    break;
            }
            background.draw(canvas);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_gallery_img1:
                // The index is the slot position, and the list passed along is the full stored
                // list, including photos beyond the third.
                if (imgClickListener != null && imgClickListener.get() != null)
                    imgClickListener.get().imgClick(0, imgs);
                break;
            case R.id.photo_gallery_img2:
                if (imgClickListener != null && imgClickListener.get() != null)
                    imgClickListener.get().imgClick(1, imgs);
                break;
            case R.id.photo_gallery_img3:
                if (imgClickListener != null && imgClickListener.get() != null)
                    imgClickListener.get().imgClick(2, imgs);
                break;
            default:
                break;
        }
    }

    public interface ImgClickListener {
        void imgClick(int clickedIndex, ArrayList<Photo> imgs);
    }

}
