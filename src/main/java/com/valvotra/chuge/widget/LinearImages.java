/*
 * Lays out a single row of square rounded image tiles loaded from URL strings, sized so that
 * imgSize tiles plus their gaps fill the width. Attributes set the tile count (at least four), the
 * gap and the alignment. onMeasure derives the tile side, onLayout places each child at that size,
 * and setImages rebuilds the children and wires clicks to the registered listener.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LinearImages extends LinearLayout {

    /**
     * Floor for the tile count and fallback gap; the gap default is passed to
     * getDimensionPixelSize, so it is in pixels.
     */
    public static final int default_min_size = 4;
    public static final int default_space_size = 10;

    /**
     * Only gravity_type_h changes the layout, centering the row; any other value, including the
     * default -1, keeps the tiles left aligned.
     */
    public static final int gravity_type_h = 0;
    public static final int gravity_type_v = 1;

    /**
     * 图片个数
     */
    private int imgSize;

    /**
     * 间隙
     */
    private int spaceSize;

    /**
     * 对齐方式
     */
    private int gravity;

    /**
     * child ImageView 的宽高值
     */
    private int imgWh;

    private LinearImageClickListener linearImageClickListener;

    public interface LinearImageClickListener {
        void linearImgClick(int selectedImgPosition, List<String> selectedImgs);
    }

    public void setLinearImageClickListener(LinearImageClickListener l) {
        this.linearImageClickListener = l;
    }


    public LinearImages(Context context) {
        this(context, null);
    }

    public LinearImages(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDefault(context, attrs);
    }

    private void loadDefault(Context context, AttributeSet attrs) {
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearImages, 0, 0);
        imgSize = t.getInteger(1, default_min_size);
        // Raises any smaller configured count to four, so the divisor in onMeasure is never zero.
        imgSize = imgSize >= default_min_size ? imgSize : default_min_size;
        gravity = t.getInteger(2, -1);
        spaceSize = t.getDimensionPixelSize(0, default_space_size);
        t.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The tile side is the inner width minus the gaps, divided evenly: a width of 500, padding
        // of 10 on each side, four tiles and a gap of 10 give (500 - 20 - 30) / 4 = 112. The
        // measured height is one tile plus vertical padding, and the height spec is not consulted.
        imgWh = (w - getPaddingLeft() - getPaddingRight() - (imgSize - 1) * spaceSize) / imgSize;
        setMeasuredDimension(w, imgWh + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childSize = getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = getChildAt(i);
            int l1 = 0;
            if (gravity == gravity_type_h) {
                // Splits the spare width equally on both sides of the actual children: with two
                // 112-pixel tiles, a gap of 10 and an inner width of 480, the offset is (480 - 224
                // - 10) / 2 = 123.
                l1 = (getWidth() - getPaddingLeft() - getPaddingRight() - imgWh * childSize - spaceSize * (childSize - 1)) / 2;
            }
            // Children are placed at the computed square size directly, with tile i starting
            // (spaceSize + imgWh) * i after the left padding and the offset.
            child.layout(
                    l1 + getPaddingLeft() + (spaceSize + imgWh) * i,
                    getPaddingTop(),
                    l1 + getPaddingLeft() + (spaceSize + imgWh) * i + imgWh,
                    imgWh + getPaddingTop()
            );
        }
    }

    public void setImages(List<String> images) {
        removeAllViews();
        if (images == null || images.size() == 0) return;
        List<String> selectedImgs = new ArrayList<>();
        // Only the first imgSize URLs are kept, and that capped list is what the click callbacks
        // receive.
        int imgCount = images.size() > imgSize ? imgSize : images.size();
        for (int i = 0; i < imgCount; i++) {
            selectedImgs.add(images.get(i));
        }
        for (int i = 0; i < selectedImgs.size(); i++) {
            String imgUrl = selectedImgs.get(i);
            RoundImageView roundImageView = new RoundImageView(getContext());
            roundImageView.setType(1);
            roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundImageView.setBorderRadius(6);
            GlideUtil.loadImage(getContext(), imgUrl, roundImageView);
            // The listener is checked at this point, so setLinearImageClickListener has to be
            // called before setImages for the tiles to be clickable.
            if (linearImageClickListener != null) {
                roundImageView.setOnClickListener(new ImgClickListener(i, selectedImgs));
            }
            addView(roundImageView);
        }
        requestLayout();
    }


    @Override
    public boolean isInEditMode() {
        // In edit mode, an empty row gets four placeholder tiles before reporting edit mode.
        boolean editMode = super.isInEditMode();
        // Returns early once children exist, so repeated calls never add more than one set of
        // placeholders.
        if (!editMode || getChildCount() > 0) return editMode;
        for(int i = 0; i < 4; i++){
            RoundImageView roundImageView = new RoundImageView(getContext());
            roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundImageView.setType(1);
            roundImageView.setBorderRadius(6);
            roundImageView.setImageResource(R.color.text_color_51c);
            addView(roundImageView);
        }
        requestLayout();
        return super.isInEditMode();
    }

    class ImgClickListener implements OnClickListener {
        public ImgClickListener(int position, List<String> imgs) {
            this.position = position;
            this.imgs = imgs;
        }

        int position;
        List<String> imgs;

        @Override
        public void onClick(View v) {
            if (linearImageClickListener != null) {
                linearImageClickListener.linearImgClick(position, imgs);
            }
        }
    }

}
