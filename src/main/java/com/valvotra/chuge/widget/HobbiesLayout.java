/*
 * Row of up to three hobby labels from an inflated layout. showHobbies first hides all three
 * labels. It then shows one label per given hobby and binds each through CategoryUtil, in argument
 * order.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.CategoryUtil;

public class HobbiesLayout extends LinearLayout {
    /**
     * These labels are public and bound in init. Any visibility set through them is reset by the
     * next showHobbies call.
     */
    public TextView tv_hobby1;
    public TextView tv_hobby2;
    public TextView tv_hobby3;


    public HobbiesLayout(Context context) {
        this(context, null);
    }

    public HobbiesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HobbiesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HobbiesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hobbies_layout,this,true);
        tv_hobby1 = findViewById(R.id.tv_hobby_1);
        tv_hobby2 = findViewById(R.id.tv_hobby_2);
        tv_hobby3 = findViewById(R.id.tv_hobby_3);

    }

    public void showHobbies(String... hobbies){
        reset();
        // A null or empty array leaves all labels hidden and returns before requestLayout.
        if (hobbies == null || hobbies.length == 0){
            return;
        }
        // The count picks how many labels are shown. For example, two hobbies fill labels 1 and 2,
        // and label 3 stays hidden from reset.
        switch (hobbies.length){
            case 1:
                tv_hobby1.setVisibility(VISIBLE);
                CategoryUtil.bindCategoryView(hobbies[0],tv_hobby1);
                break;
            case 2:
                tv_hobby1.setVisibility(VISIBLE);
                tv_hobby2.setVisibility(VISIBLE);
                CategoryUtil.bindCategoryView(hobbies[0],tv_hobby1);
                CategoryUtil.bindCategoryView(hobbies[1],tv_hobby2);
                break;
            case 3:
                tv_hobby1.setVisibility(VISIBLE);
                tv_hobby2.setVisibility(VISIBLE);
                tv_hobby3.setVisibility(VISIBLE);
                CategoryUtil.bindCategoryView(hobbies[0],tv_hobby1);
                CategoryUtil.bindCategoryView(hobbies[1],tv_hobby2);
                CategoryUtil.bindCategoryView(hobbies[2],tv_hobby3);
                break;
            // With more than three hobbies, only the first three are shown and the rest are
            // ignored.
            default:
                tv_hobby1.setVisibility(VISIBLE);
                tv_hobby2.setVisibility(VISIBLE);
                tv_hobby3.setVisibility(VISIBLE);
                CategoryUtil.bindCategoryView(hobbies[0],tv_hobby1);
                CategoryUtil.bindCategoryView(hobbies[1],tv_hobby2);
                CategoryUtil.bindCategoryView(hobbies[2],tv_hobby3);
                break;

        }

        // Layout is requested because the labels' visibility has changed.
        requestLayout();
    }

    /**
     * Changes only visibility, so each label keeps its earlier binding until it is bound again.
     */
    private void reset() {
        tv_hobby1.setVisibility(GONE);
        tv_hobby2.setVisibility(GONE);
        tv_hobby3.setVisibility(GONE);
    }



}
