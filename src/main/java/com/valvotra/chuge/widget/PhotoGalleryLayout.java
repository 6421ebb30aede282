/*
 * Shows a preview strip of up to three photos from a list, with a count label when the list is
 * longer, and paints an attribute-supplied background sized to the visible tiles. updateImg resets
 * every tile and then turns on as many as the list needs. onDraw reads the same stored list to
 * size the background, and tile clicks pass the tile index and the full list to a weakly held
 * listener.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class PhotoGalleryLayout extends RelativeLayout implements View.OnClickListener {

    private final SimpleDraweeView iv_img1;
    private final SimpleDraweeView iv_img2;
    private final SimpleDraweeView iv_img3;
    private final TextView tv_imgNum;
    private Drawable background;

    /**
     * Held weakly, so a listener that nothing else references can be collected, after which clicks
     * do nothing.
     */
    private WeakReference<ImgClickListener> imgClickListener;

    public interface ImgClickListener {
        void imgClick(int selectedImgPosition, ArrayList<Photo> photos);
    }

    public PhotoGalleryLayout(Context context) {
        this(context, null);
    }

    public PhotoGalleryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGalleryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhotoGalleryLayout, 0, 0);
        background = t.getDrawable(0);
        t.recycle();

        // ViewGroups skip onDraw by default; this flag lets onDraw paint the background drawable.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.photo_galley_item, this, true);
        iv_img1 = (SimpleDraweeView) findViewById(R.id.photo_gallery_img1);
        iv_img2 = (SimpleDraweeView) findViewById(R.id.photo_gallery_img2);
        iv_img3 = (SimpleDraweeView) findViewById(R.id.photo_gallery_img3);
        tv_imgNum = (TextView) findViewById(R.id.photo_gallery_img_num);

        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
    }

    private ArrayList<Photo> imgs;

    @Override
    public boolean isInEditMode() {
        // Any call to isInEditMode, whatever the mode, replaces a null list with an empty one.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return super.isInEditMode();
    }

    public void setImgClickListener(ImgClickListener imgClickListener) {
        this.imgClickListener = new WeakReference<>(imgClickListener);
    }


    public void updateImg(ArrayList<Photo> imgs) {
        // A null list hides the whole view and leaves the previous list stored.
        if (imgs == null) {
            setVisibility(GONE);
        } else {
            this.imgs = imgs;
            // Every tile is hidden and its controller cleared first, so images from an earlier,
            // longer list do not stay on screen.
            tv_imgNum.setVisibility(GONE);
            iv_img1.setVisibility(GONE);
            iv_img1.setController(null);
            iv_img2.setVisibility(GONE);
            iv_img2.setController(null);
            iv_img3.setVisibility(GONE);
            iv_img3.setController(null);
            setVisibility(VISIBLE);
            // Cases fall through: more than three photos adds the count label and continues into
            // the three-tile case. Two photos shows the second tile and continues into the
            // one-photo case, which loads the second image because the size is above one. An empty
            // list hides the view.
            switch (imgs.size()) {
                default:
                    tv_imgNum.setVisibility(VISIBLE);
                    // Shows the total size, so a list of seven photos reads "7" while only three
                    // tiles are visible.
                    tv_imgNum.setText(String.format(Locale.CHINA, "%d", imgs.size()));
                case 3:
                    iv_img1.setVisibility(VISIBLE);
                    iv_img2.setVisibility(VISIBLE);
                    iv_img3.setVisibility(VISIBLE);
                    iv_img1.setImageURI(imgs.get(0).getPhotoUrl());
                    iv_img2.setImageURI(imgs.get(1).getPhotoUrl());
                    iv_img3.setImageURI(imgs.get(2).getPhotoUrl());
                    break;
                case 2:
                    iv_img2.setVisibility(VISIBLE);
                case 1:
                    iv_img1.setVisibility(VISIBLE);
                    iv_img1.setImageURI(imgs.get(0).getPhotoUrl());
                    if (imgs.size() > 1) {
                        iv_img2.setImageURI(imgs.get(1).getPhotoUrl());
                    }
                    break;
                case 0:
                    setVisibility(GONE);
            }
            requestLayout();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background == null) return;
        if (imgs != null && imgs.size() > 0) {
            // The background is cut to the visible tiles. With a width of 300 and right padding of
            // 12, two photos give 2 * 300 / 3 + 12 = 212 and one photo gives 300 / 2 + 12 = 162;
            // three or more fill the whole width.
            switch (imgs.size()) {
                default:
                case 3:
                    background.setBounds(0, 0, getWidth(), getHeight());
                    break;
                case 2:
                    background.setBounds(0, 0, 2 * getWidth() / 3 + getPaddingRight(), getHeight());
                    break;
                case 1:
                    background.setBounds(0, 0, getWidth() / 2 + getPaddingRight(), getHeight());
                    break;
            }
            background.draw(canvas);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_gallery_img1:
                if (imgClickListener != null && imgClickListener.get() != null) {
                    // The index is the tile position, and the list is the whole stored list, not
                    // just the three shown.
                    imgClickListener.get().imgClick(0, imgs);
                }
                break;
            case R.id.photo_gallery_img2:
                if (imgClickListener != null && imgClickListener.get() != null) {
                    imgClickListener.get().imgClick(1, imgs);
                }
                break;
            case R.id.photo_gallery_img3:
                if (imgClickListener != null && imgClickListener.get() != null) {
                    imgClickListener.get().imgClick(2, imgs);
                }
                break;
        }
    }
}
