/*
 * A custom ViewGroup that builds three ImageView children and one TextView in code, loading up to
 * three image URLs with Glide and showing a count label when there are more. loadImage records the
 * count and URL list, and requestImageLayout toggles each child's visibility, loads images and
 * attaches a click listener per slot. The layout request that follows runs onMeasure, which
 * derives the square image size from the width and stores offsets in this class's LayoutParams.
 * onLayout then reads those offsets to place the children. onDraw sizes the background drawable to
 * the area the images occupy.
 */
package com.valvotra.xiaoxiao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.DensityUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoGalleryView extends ViewGroup {
    private static final int MAX_IMAGE_SIZE = 3;
    /**
     * Before any loadImage this is 3, so the background covers the whole view and the count label
     * is not laid out.
     */
    private int image_num = 3;
    private ArrayList<String> img_urls;
    private ImgClickListener listener;
    private Drawable background;
    //单个图片的宽高,图片的正方形的大小
    private int single_img_width_height = 0;
    private int img_width = 0;
    private int img_height = 0;
    //水平方向上的间隙
    int hSpace = DensityUtil.dp2px(getContext(), 10.0F);

    //显示图片数量的样式
    private float numTextSize = DensityUtil.dp2px(getContext(), 10.0F);
    private Drawable textDraw;
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * valid here, before parseAttrs reads the attributes; the 10dp numTextSize is the fallback for
     * attribute index 1.
     */
    private int textDrawPadding = DensityUtil.dp2px(getContext(), 2.0F);
    /**
     * A single Rect is reused to measure the count text on every layout pass.
     */
    private Rect text_bound = new Rect();

    public PhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        initDefaultView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        initDefaultView();
    }

    public PhotoGalleryView(Context context) {
        this(context, null);
    }

    public PhotoGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray t =
                context.getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.PhotoGalleryView, 0, 0);
        // Index 0 is the background drawable and may be null, which skips all background drawing.
        background = t.getDrawable(0);
        numTextSize = t.getDimension(1, numTextSize);
        // Optional: when the attribute at index 2 is absent the count is shown without an icon.
        textDraw = t.getDrawable(2);
        t.recycle();
    }

    private void initDefaultView() {
        // Without this the ViewGroup skips onDraw, and the background would not be painted.
        setWillNotDraw(false);
        // Child order is fixed, with ImageViews at indices 0 to 2 and the TextView at 3;
        // onMeasure's i % MAX_IMAGE_SIZE and requestImageLayout's i < image_num both rely on it.
        for (int i = 0; i < MAX_IMAGE_SIZE; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A child added without params receives generateDefaultLayoutParams, so the casts to
            // this class's LayoutParams in measure and layout succeed.
            addView(imageView);
        }
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        if (textDraw != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
            // given its minimum size here.
            textDraw.setBounds(0, 0, textDraw.getMinimumWidth(), textDraw.getMinimumHeight());
        }
        tv.setCompoundDrawables(textDraw, null, null, null);
        tv.setCompoundDrawablePadding(textDrawPadding);
        addView(tv);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through generateLayoutParams, which
        // keeps the LayoutParams casts valid.
        return p instanceof LayoutParams;
    }

    public void setListener(ImgClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the sizes are used and the spec modes are ignored, so an UNSPECIFIED height usually
        // arrives here as 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //measureSpace 是去掉间隙和内边距后可放置三张图片的宽度
        int measureSpace = width - hSpace * 2 - getPaddingLeft() - getPaddingRight();
        //一个图片的宽高。
        img_height = img_width = measureSpace / 3;
        //单张图的宽高
        single_img_width_height = (int) (img_height * 1.5f);
        // Counts non-GONE ImageViews; a count of 1 makes the height the single-image size, and any
        // count above 0 adds the top and bottom padding.
        int realImageNum = 0;
        //测量  childView(PhotoGalleryView 只能添加三个ImageView,和一个TextView)
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                if (v.getVisibility() != GONE) {
                    realImageNum++;
                }
                // The children are still measured with the parent's specs, but onLayout sets their
                // bounds from the computed sizes instead.
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                // With a side of 330 and hSpace 30, the offsets are 0, 360 and 720 from the left
                // padding.
                lp.left = (img_width + hSpace) * (i % MAX_IMAGE_SIZE);
            }
            if (v instanceof TextView) {
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                //用于显示TextView
                lp.right = width - getPaddingRight();
                lp.top = getPaddingTop();
            }
        }
        // Padding is added whenever at least one image is visible; none visible uses the spec
        // height.
        setMeasuredDimension(width, realImageNum == 0 ? height
                : (realImageNum == 1 ? single_img_width_height : img_height)
                + getPaddingBottom() + getPaddingTop());
    }

    //布局  childView
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The visible count is worked out again because onMeasure does not keep it.
        int childCount = getChildCount();
        int realImageNum = 0;
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                if (v.getVisibility() != GONE) {
                    realImageNum++;
                }
            }
        }

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                if (v.getVisibility() != GONE) {
                    // lp.top is never set for ImageViews, so it stays 0 and every image sits
                    // directly below the top padding.
                    LayoutParams lp = (LayoutParams) v.getLayoutParams();
                    // Images start below the top padding and keep their square size.
                    v.layout(lp.left + getPaddingLeft(), lp.top + getPaddingTop(), getPaddingLeft() + lp.left
                                    + (realImageNum == 1 ? single_img_width_height : img_width),
                            lp.top + (realImageNum == 1 ? single_img_width_height : img_height)
                                    + getPaddingTop());
                }
            }
            if (v instanceof TextView) {
                // The label is laid out only for more than three images; otherwise
                // requestImageLayout has made it GONE.
                if (image_num > MAX_IMAGE_SIZE) {//显示"图片数量"
                    LayoutParams lp = (LayoutParams) v.getLayoutParams();
                    TextView tv = (TextView) v;
                    String textContent = String.format(Locale.CHINA, "%d", image_num);
                    Paint paint = tv.getPaint();
                    paint.getTextBounds(textContent, 0, textContent.length(), text_bound);
                    int drawWidth = textDraw == null ? 0 : textDraw.getBounds().width();
                    int drawHeight = textDraw == null ? 0 : textDraw.getBounds().height();
                    // With right 1065, text width 20, icon width 24, padding 4 and right padding
                    // 16, the left edge is 1065 - 20 - 24 - 4 - 8 = 1009, and the height is the
                    // icon height plus the text height.
                    v.layout(lp.right - text_bound.width() - drawWidth - textDrawPadding
                                    - getPaddingRight() / 2, lp.top, lp.right, lp.top
                                    + drawHeight + text_bound.height());
                }
            }
        }
    }

    //设置backGround的边界
    private void setBackgroundBound() {
        // One or two images shrink the bounds to the images plus padding, for example 495 + 30
        // wide for a single image; zero or three or more fall through to the full view size.
        if (background == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        switch (image_num) {
            case 1:
                width = getPaddingLeft() + getPaddingRight() + single_img_width_height;
                height = getPaddingTop() + getPaddingBottom() + single_img_width_height;
                break;
            case 2:
                width = getPaddingLeft() + getPaddingRight() + img_width * 2 + hSpace;
                height = getPaddingTop() + getPaddingBottom() + img_height;
                break;
        }
        background.setBounds(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on each draw because the image sizes may have changed in the
        // latest measure.
        setBackgroundBound();
        if (background != null) {
            background.draw(canvas);
        }
    }

    /**
     * A null list is ignored and the previous images stay shown; a non-null list is kept by
     * reference and handed to click listeners unchanged.
     */
    public void loadImage(ArrayList<String> img_urls) {
        if (img_urls != null) {
            image_num = img_urls.size();
            this.img_urls = img_urls;
            // Visibilities must be set before the layout request so that onMeasure counts the
            // newly visible images.
            requestImageLayout();
            requestLayout();
        }
    }

    /*根据需要显示的图片数量进行Layout.
      当图片超过MAX_IMAGE_SIZE时进行特殊显示(右上角显示"图片数量")
    */
    private void requestImageLayout() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // For image_num 2, children 0 and 1 load and child 2 becomes GONE; the TextView always
            // reaches the else branch and is hidden there first.
            if (childView instanceof ImageView && i < image_num) {
                childView.setVisibility(VISIBLE);
                Glide.with(getContext()).load(img_urls.get(i)).into((ImageView) childView);
                // A new listener captures this slot's index and the current list, replacing the
                // one from the previous load.
                childView.setOnClickListener(new PhotoClickListener(i, img_urls));
            } else {
                childView.setVisibility(GONE);
            }
            // With more than three images, the label hidden by the else branch above is shown
            // again with the total count.
            if (image_num > MAX_IMAGE_SIZE && childView instanceof TextView) {
                childView.setVisibility(VISIBLE);
                ((TextView) childView).setText(String.format(Locale.CHINA, "%d", image_num));
            }
        }
    }

    /**
     * For images, left and top are offsets inside the padding; for the label, right and top are
     * absolute coordinates set in onMeasure.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left = 0;
        public int top = 0;
        public int right = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    public interface ImgClickListener {
        void imgClick(int clickedIndex, ArrayList<String> img_urls);
    }

    class PhotoClickListener implements OnClickListener {
        private int position;
        private ArrayList<String> img_urls;

        public PhotoClickListener(int position, ArrayList<String> img_urls) {
            this.position = position;
            this.img_urls = img_urls;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read at click time, so setListener also takes effect for
            // images loaded earlier.
            if (listener != null) {
                listener.imgClick(position, img_urls);
            }
        }
    }
}
