/*
 * Shows up to four round avatars overlapping in one row. The views are built once in init with
 * fixed margins, and updateHeadList hides them all, then shows one per URL starting from the last
 * slot. The heads list holds the current URLs and is cleared on each update. The isInEditMode
 * override feeds sample images so layout previews show filled avatars.
 */
package com.valvotra.xiaoxiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 认证头像布局
 */
public class ApproveLayout extends RelativeLayout {
    /**
     * Instance sizes are copied from the static constants. Static fields are set before any
     * instance exists, so the order of the declarations does not matter.
     */
    private int picCount = PIC_COUNT;
    private static final int PIC_COUNT = 4;
    private float picOffset = PIC_OFFSET;
    private static final float PIC_OFFSET = 0.3f;
    /**
     * 27dp converted to pixels with the display density, for example 54px at density 2.
     */
    private int picSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIC_SIZE, getResources().getDisplayMetrics());
    private static final int PIC_SIZE = 27;
    /**
     * A 1dp padding, which leaves a white border around each avatar inside its view.
     */
    private int boundSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIC_BOUND_SIZE, getResources().getDisplayMetrics());
    private static final int PIC_BOUND_SIZE = 1;
    private List<RoundImageView> headList;
    private List<String> heads;

    public ApproveLayout(Context context) {
        this(context, null);
    }

    public ApproveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApproveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    private void init() {
        headList = new ArrayList<>(picCount);
        heads=new ArrayList<>();
        for (int i = 0; i < picCount; i++) {
            RoundImageView circleImageView = new RoundImageView(getContext());
            circleImageView.setBgColor(Color.WHITE);
            circleImageView.setPadding(boundSize, boundSize, boundSize, boundSize);
            circleImageView.setId(circleImageView.hashCode() + i);
            circleImageView.setImageResource(R.drawable.placeholder_head);
            LayoutParams layoutParams=new LayoutParams(picSize, picSize);
            // Slot i gets a left margin of (picCount-1-i) steps, each step being 70% of picSize,
            // so neighbours overlap by 30%. At 54px, a step is 37.8px, which puts slot 0 at 113px
            // and slot 3 at 0.
            layoutParams.setMargins((int) ((picCount - 1 - i) * (picSize - picSize * picOffset)), 0, 0, 0);
            circleImageView.setLayoutParams(layoutParams);
            addView(circleImageView);
            headList.add(circleImageView);
        }
    }

    public void updateHeadList(List<String> headList){
        hideAllHeads();
        if (headList!=null){
            heads.addAll(headList);
            // Filling starts at the last slot, which has margin 0: it sits at the left edge and,
            // being added last, is drawn on top. Two URLs light slots 3 and 2, and after four
            // slots the loop stops, so extra URLs are not shown.
            int count=picCount-1;
            for (String url:heads) {
                ImageLoader2.display(getContext(), url, this.headList.get(count), true);
                this.headList.get(count).setVisibility(VISIBLE);
                count--;
                if (count<0){
                    break;
                }
            }
            requestLayout();
        }
    }

    private void hideAllHeads(){
        // Clearing heads first keeps repeated updates from piling up earlier URLs.
        heads.clear();
        for (ImageView imageView:headList) {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Reports the framework's edit mode. In edit mode each call also fills three sample heads.
     */
    @Override
    public boolean isInEditMode() {
        if (!super.isInEditMode()) {
            return false;
        }
        List<String> urls=new ArrayList<String>();
        urls.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        urls.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        urls.add("http://img2.imgtn.bdimg.com/it/u=3138576569,3930799717&fm=21&gp=0.jpg");
        updateHeadList(urls);
        return true;
    }

}
