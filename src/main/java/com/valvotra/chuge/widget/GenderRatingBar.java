/*
 * Composite of two RatingBars from an inflated layout, with at most one of them visible. Every
 * setGenderRating call first resets both bars to hidden with a zero rating. It then shows and
 * rates the bar chosen by the gender code.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;

/**
 * @description:  根据性别显示星星个数
 */

public class GenderRatingBar  extends RelativeLayout {
    private RatingBar ratingBarMale;//男性
    private RatingBar ratingBarFemale;//女性
    public GenderRatingBar(Context context) {
        this(context,null);
    }

    public GenderRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public GenderRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // reset needs both bars, so they must be looked up right after inflating.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gender_rating_bar_layout,this,true);
        ratingBarFemale = view.findViewById(R.id.ratingBar_female);
        ratingBarMale = view.findViewById(R.id.ratingBar_male);
        reset();
    }

    private void reset() {
        ratingBarFemale.setVisibility(GONE);
        ratingBarMale.setVisibility(GONE);
        ratingBarFemale.setRating(0);
        ratingBarMale.setRating(0);

    }

    /**
     *  判断选显示 性别view类型，设置星星数量
     */
    public void setGenderRating(String gender, float numStar){
        // Resetting first ensures the bar that is not chosen keeps no old rating or visibility.
        reset();
        // Only the exact string "F" selects the female bar, and any other value shows the male
        // bar. gender must not be null, because equals is called on it.
        if (gender.equals("F")){
            ratingBarFemale.setVisibility(VISIBLE);
            ratingBarFemale.setRating(numStar);

        }else {
            ratingBarMale.setVisibility(VISIBLE);
            ratingBarMale.setRating(numStar);
        }

    }

    /**
     * When the editor renders the view, the female bar is shown with 4 stars. At runtime nothing
     * changes.
     */
    @Override
    public boolean isInEditMode() {
        boolean editMode = super.isInEditMode();
        if (editMode) {
            ratingBarFemale.setVisibility(VISIBLE);
            ratingBarFemale.setRating(4);
        }
        return editMode;
    }
}
