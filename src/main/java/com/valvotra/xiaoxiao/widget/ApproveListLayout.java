/*
 * Shows a row of overlapping round avatars, 40dp and four slots by default. setPicSize,
 * setPicCount and setPicOffset only store values, and initLayout must be called afterwards to
 * rebuild the child views with them. updateHeadList reverses the given URLs and fills the slots
 * from the last one back, so the end of the list is shown first and at the left.
 */
package com.valvotra.xiaoxiao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.DensityUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:认证人员头像
 */
public class ApproveListLayout extends RelativeLayout {
    private int picSize = DensityUtil.dp2px(PIC_SIZE);
    private static final int PIC_SIZE = 40;
    private int picCount = PIC_COUNT;
    private static final int PIC_COUNT = 4;
    private float picOffset = PIC_OFFSET;
    private static final float PIC_OFFSET = 0.3f;
    private static final String TAG = ApproveListLayout.class.getSimpleName();

    private List<RoundImageView> headList;
    private Context context;

    public ApproveListLayout(Context context) {
        this(context, null);
    }

    public ApproveListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApproveListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ApproveListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        // Horizontal step between slots: the size minus the overlap. At 120px (40dp at density 3)
        // the overlap is 36px, which gives an 84px step.
        int offset = picSize - (int) (picSize * picOffset);
        headList = new ArrayList<>(picCount);
        for (int i = 0; i < picCount; i++) {
            RoundImageView circleImageView = new RoundImageView(context);
            circleImageView.setBgColor(Color.WHITE);
            circleImageView.setPadding(DensityUtil.dp2px(1), DensityUtil.dp2px(1), DensityUtil.dp2px(1), DensityUtil.dp2px(1));
            circleImageView.setId(circleImageView.hashCode() + i);
            circleImageView.setImageResource(R.drawable.placeholder_head);
            LayoutParams layoutParams=new LayoutParams(picSize, picSize);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            // Slot i gets a left margin of (picCount-i) steps, so even the last slot is indented
            // by one step. With an 84px step the margins run 336, 252, 168 and 84.
            layoutParams.setMargins((picCount - i) * offset, 0, 0, 0);
            addView(circleImageView, layoutParams);
            headList.add(circleImageView);
        }
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPicSize(int picSize) {
        // Takes dp and stores pixels, and it takes effect only after initLayout.
        this.picSize = DensityUtil.dp2px(picSize);
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPicOffset(float picOffset) {
        this.picOffset = picOffset;
    }

    public void initLayout(){
        // Clears the old children before init rebuilds headList, so a new picCount, size or offset
        // replaces the old slots and does not add to them.
        removeAllViews();
        init();
    }

    public void updateHeadList(List<String> headList){
        hideAllHeads();
        if (headList!=null){
            // The reversed list is written from the last slot down. For URLs 1 to 6 and four
            // slots, slots 3 to 0 get 6, 5, 4 and 3, so only the last four are shown, with 6 at
            // the left.
            List heads = reverseList(headList);
            int count=picCount-1;
            for (Object url:heads) {
                ImageLoader2.display(context, (String) url, this.headList.get(count));
                this.headList.get(count).setVisibility(VISIBLE);
                count--;
                if (count<0){
                    break;
                }
            }
        }
    }

    private void hideAllHeads(){
        for (ImageView imageView:headList) {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Builds a new list, leaving the caller's list unchanged.
     */
    private List reverseList(List list){
        List lists=new ArrayList(list.size());
        for (int i=list.size()-1;i>=0;i--){
            lists.add(list.get(i));
        }
        return lists;
    }

}
