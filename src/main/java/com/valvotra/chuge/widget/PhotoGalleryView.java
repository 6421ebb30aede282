/*
 * Shows up to three image thumbnails from a list of URLs in one row, plus a count label when the
 * list holds more than three. loadImage stores the list, shows or hides the fixed image children,
 * loads each URL with Glide and attaches click handlers, then requests layout. onMeasure derives
 * one square cell size from the width and stores each child's offsets in its LayoutParams.
 * onLayout reads those offsets and enlarges the picture when only one is visible, and onDraw
 * paints an optional background under the occupied area.
 */
package com.valvotra.chuge.widget;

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
import com.valvotra.chuge.R;
import com.valvotra.chuge.util.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoGalleryView extends ViewGroup {

    private static final int MAX_IMAGE_SIZE = 3;
    private int image_num = 3;
    /**
     * Side of the enlarged square used when exactly one image is visible, 1.5 times a cell; set in
     * onMeasure.
     */
    private int single_img_width_height = 0;
    private int img_width = 0;
    private int img_height = 0;
    /**
     * Horizontal gap between neighbouring cells, counted twice across a row of three.
     */
    int hSpace = AppUtil.dip2px(getContext(), 10f);
    private float numTextSize = AppUtil.dip2px(getContext(), 10f);
    private int textDrawPadding = AppUtil.dip2px(getContext(), 2f);
    private Drawable background;
    /**
     * Icon left of the count; it must be supplied by attribute index 2, because initDefaultView
     * calls setBounds on it.
     */
    private Drawable textDraw;
    private Rect text_bound = new Rect();
    private ArrayList<String> img_urls;
    private ImgClickListener listener;

    public PhotoGalleryView(Context context) {
        this(context, null);
    }

    public PhotoGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // parseAttrs runs first because initDefaultView reads numTextSize and textDraw.
        parseAttrs(context, attrs);
        initDefaultView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        initDefaultView();
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhotoGalleryView, 0, 0);
        background = typedArray.getDrawable(0);
        // A missing text size keeps the 10dp default set in the field initializer.
        numTextSize = typedArray.getDimension(1, numTextSize);
        textDraw = typedArray.getDrawable(2);
        typedArray.recycle();
    }

    private void initDefaultView() {
        // ViewGroup skips onDraw by default; clearing this flag lets the background be painted.
        setWillNotDraw(false);
        // Children are added in a fixed order, three image views at indices 0 to 2 and then the
        // count label at index 3, and onMeasure and requestImageLayout rely on those indices.
        for (int i = 0; i < MAX_IMAGE_SIZE; i++) {
            ImageView imgView = new ImageView(getContext());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imgView);
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        // setCompoundDrawables needs bounds already set on the drawable, so they are set to its
        // minimum size here.
        textDraw.setBounds(0, 0, textDraw.getMinimumWidth(), textDraw.getMinimumHeight());
        textView.setCompoundDrawables(textDraw, null, null, null);
        textView.setCompoundDrawablePadding(textDrawPadding);
        addView(textView);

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
        // addView without parameters in initDefaultView lands here, so every child gets the
        // PhotoGalleryView.LayoutParams that onMeasure and onLayout cast to; other params fail
        // checkLayoutParams and are converted by generateLayoutParams(p).
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof PhotoGalleryView.LayoutParams;
    }

    public void setListener(ImgClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int img_size = 0;
        // Three cells and two gaps fill the content width; e.g. width 1080, hSpace 30, no padding:
        // (1080 - 60) / 3 = 340, so the single-image square is 510.
        img_width = img_height = (width - 2 * hSpace - getPaddingLeft() - getPaddingRight()) / 3;
        single_img_width_height = (int) (img_height * 1.5f);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                //先测量出宽高
                if (child.getVisibility() != GONE) {
                    img_size++;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                //设置位置
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                // Offset by column; with the numbers above, children 0, 1 and 2 start at 0, 370
                // and 740. params.top is never set and stays 0.
                params.left = (i % MAX_IMAGE_SIZE) * (img_width + hSpace);
            }
            if (child instanceof TextView) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                // The label is anchored by its right edge to the inner right side and by its top
                // to the top padding.
                params.right = width - getPaddingRight();
                params.top = getPaddingTop();
            }
        }
        // With no visible images the height given by the parent is kept. One image uses the
        // enlarged square, two or more one row, either plus vertical padding.
        setMeasuredDimension(width, img_size == 0 ? height : (img_size == 1 ? single_img_width_height :
                img_height) + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A first pass counts visible images so the second knows whether the enlarged single size
        // applies.
        int num = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                if (child.getVisibility() != GONE) {
                    num++;
                }
            }
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView && child.getVisibility() != GONE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int childLeft = params.left + getPaddingLeft();
                int childTop = params.top + getPaddingTop();
                int childRight = params.left + (num == 1 ? single_img_width_height : img_width) + getPaddingLeft();
                int childBottom = params.top +  (num == 1 ? single_img_width_height : img_height) + getPaddingTop();
                child.layout(childLeft, childTop, childRight, childBottom);
            }
            // Placed only when more than three URLs were loaded, the same condition under which
            // requestImageLayout makes the label visible.
            if (child instanceof TextView && image_num > MAX_IMAGE_SIZE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                TextView textView = (TextView) child;
                Paint paint = textView.getPaint();
                String str = String.format(Locale.CHINA, "%d", image_num);
                paint.getTextBounds(str, 0, str.length(), text_bound);
                // Leaves room for text, icon and their gap plus half the right padding; e.g. right
                // 1060, text 18, icon 24, gap 6, padding 20 give 1060 - 18 - 24 - 6 - 10 = 1002.
                int childLeft = params.right - text_bound.width() - textDraw.getBounds().width() -
                        textDrawPadding - getPaddingRight() / 2;
                int childTop = params.top;
                int childRight = params.right;
                int childBottom = params.top + textDraw.getBounds().height() + text_bound.height();
                child.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    /**
     * Uses image_num, the URL count: one covers the enlarged square, two cover two cells and a
     * gap, both plus padding; zero or three or more cover the whole view.
     */
    private void setBackgroundBound() {
        int width = 0;
        int height = 0;
        if (background != null) {
            switch (image_num) {
                case 1:
                    width = getPaddingLeft() + getPaddingRight() + single_img_width_height;
                    height = getPaddingTop() + getPaddingBottom() + single_img_width_height;
                    break;
                case 2:
                    width = getPaddingLeft() + getPaddingRight() + 2 * img_width + hSpace;
                    height = getPaddingTop() + getPaddingBottom() + img_height;
                    break;
                default:
                    width = getWidth();
                    height = getHeight();
            }
            background.setBounds(0, 0, width, height);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on each draw to follow the latest cell sizes; onDraw runs before
        // children draw, so the background lies under the images.
        setBackgroundBound();
        if (background != null)
            background.draw(canvas);

    }

    public void loadImage(ArrayList<String> imgUrls) {
        // A null list is ignored and the previous images stay.
        if (imgUrls != null) {
            image_num = imgUrls.size();
            img_urls = imgUrls;
            // Visibility changes before requestLayout so the next measure pass counts the right
            // images.
            requestImageLayout();
            requestLayout();
        }

    }

    private void requestImageLayout() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Image child i shows only if URL i exists. The label also falls into the else branch
            // and is hidden, then shown again below only for more than three URLs; e.g. 5 URLs
            // show the first three images and the label "5".
            if (child instanceof ImageView && i < image_num) {
                child.setVisibility(VISIBLE);
                Glide.with(getContext()).load(img_urls.get(i)).into((ImageView) child);
                // Each handler holds its index and the full list.
                child.setOnClickListener(new PhotoClickListener(i, img_urls));
            } else {
                child.setVisibility(GONE);
            }
            if (image_num > MAX_IMAGE_SIZE) {
                if (child instanceof TextView) {
                    child.setVisibility(VISIBLE);
                    ((TextView) child).setText(String.format(Locale.CHINA, "%d", image_num));
                }
            }
        }
    }

    public interface ImgClickListener {
        void imgClick(int position, ArrayList<String> imgUrls);
    }

    /**
     * Reads the outer listener at click time, so setListener may be called before or after
     * loadImage.
     */
    class PhotoClickListener implements OnClickListener {

        private int position;
        private ArrayList<String> img_urls;

        public PhotoClickListener(int position, ArrayList<String> img_urls) {
            this.position = position;
            this.img_urls = img_urls;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.imgClick(position, img_urls);
            }
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Written in onMeasure and read in onLayout; images use left and top, the label right and
         * top.
         */
        public int left = 0, top = 0, right = 0;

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
}
