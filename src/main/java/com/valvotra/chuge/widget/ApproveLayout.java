/*
 * Shows up to picCount round avatar images in an overlapping row. init creates every avatar view
 * once and offsets each from the left so that neighbours overlap by picOffset of their width. Both
 * update methods first hide every avatar. They then fill and show views from the last one down to
 * the first, so the first entry lands in the leftmost slot. Size, border, count and offset come
 * from XML attributes, with defaults of 25dp, 1dp, 4 and 0.3.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ApproveLayout extends RelativeLayout{

    private List<RoundImageView> headList;
    private List<String> heads;
    private static final int PIC_COUNT = 4;
    private static final float PIC_OFFSET = 0.3f;
    private static final int PIC_SIZE = 25;
    private static final int PIC_BOUND_SIZE = 1;
    private int picSize;
    private int boundSize;
    private int picCount = PIC_COUNT;
    private float picOffset = PIC_OFFSET;

    public ApproveLayout(Context context) {
        this(context, null);
    }

    public ApproveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApproveLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApproveLayout, 0, 0);
        // The dp defaults are converted to pixels first so the attribute reads below can fall back
        // to them.
        picSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIC_SIZE, getResources().getDisplayMetrics());
        boundSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIC_BOUND_SIZE, getResources().getDisplayMetrics());;

        // Styleable entries 0 to 3 hold size, border, count and offset. picCount must be read
        // before init, because init creates that many views.
        picSize = a.getDimensionPixelSize(0, picSize);
        boundSize = a.getDimensionPixelSize(1, boundSize);
        picCount = a.getInteger(2, PIC_COUNT);
        picOffset = a.getFloat(3, PIC_OFFSET);
        a.recycle();

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void init(){
        headList = new ArrayList<>(picCount);
        heads= new ArrayList<>();

        for (int i = 0; i < picCount; i++) {

            final RoundImageView view = new RoundImageView(getContext());
            view.setBgColor(Color.WHITE);
            view.setPadding(boundSize, boundSize, boundSize, boundSize);
            view.setId(view.hashCode() + i);
            view.setImageResource(R.drawable.placeholder_head);
            LayoutParams params;
            params = new LayoutParams(picSize, picSize);
            // 头像按偏移比例依次错开叠放
            int margin = (int) ((picCount - 1 - i) * (picSize - picSize * picOffset));
            params.setMargins(margin, 0, 0, 0);
            view.setLayoutParams(params);
            addView(view);
            headList.add(view);
        }
    }

    /**
     * Only the first picCount URLs are shown. The first goes to the last view, at margin 0, and
     * each next one moves one slot right, while unused slots stay hidden. A null list leaves
     * everything hidden without a layout request; an empty list hides all and still requests
     * layout.
     */
    public void updateHeadList(List<String> picUrls){
        hideAllHeads();
        if (null != picUrls){
            // hideAllHeads has just cleared heads, so it now holds only this call's URLs.
            heads.addAll(picUrls);
            int index = picCount - 1;
            for (String p : heads) {
                GlideUtil.loadAvatar(getContext(), p, headList.get(index),true);
                headList.get(index).setVisibility(VISIBLE);
                index--;
                // The loop stops once the index drops below zero, so a longer list never reads
                // past headList.
                if (index < 0){
                    break;
                }
            }
            requestLayout();
        }
    }

    /**
     * Fills the slots in the same order as updateHeadList, using each entry's photo URL. An entry
     * takes loadAvatarWithPlaceholder with 40 only when three things hold: its user id equals
     * currentId, anonymous is false, and currentId differs from the stored user id when both are
     * compared as strings. Every other entry uses loadAvatar.
     */
    public void updateSoundHeadList(List<ApproveKW> listSound,int currentId, boolean anonymous){
        hideAllHeads();
        if (null != listSound){
            int index = picCount - 1;
            for (ApproveKW a : listSound) {
                if (currentId == a.getUserId() && (!anonymous)) {
                    if (TextUtils.equals(String.valueOf(currentId), SharedPreferenceUtil.getUserId())) {
                        GlideUtil.loadAvatar(getContext(), a.getPhotoURL(), headList.get(index), true);
                    } else {
                        GlideUtil.loadAvatarWithPlaceholder(getContext(), a.getPhotoURL(), headList.get(index), true, 40);
                    }
                }else {
                    GlideUtil.loadAvatar(getContext(), a.getPhotoURL(), headList.get(index), true);
                }
                headList.get(index).setVisibility(VISIBLE);
                index--;
                if(index < 0){
                    break;
                }
            }
            requestLayout();
        }

    }


    /**
     * Hides every avatar and empties heads, but keeps the views for reuse by the next update.
     */
    private void hideAllHeads(){
        heads.clear();
        for (ImageView img : headList) {
            img.setVisibility(GONE);
        }


    }


    /**
     * Outside the editor it returns false with no side effects. Inside the editor it fills three
     * sample avatars before returning true.
     */
    @Override
    public boolean isInEditMode() {
        if (!super.isInEditMode()) {
            return false;
        }
        List<String> l = new ArrayList<>();
        l.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        l.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        l.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        updateHeadList(l);
        return true;
    }
}
