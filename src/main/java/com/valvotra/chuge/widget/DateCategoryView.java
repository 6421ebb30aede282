/*
 * Compound view that shows an icon and a category name from an inflated layout. Each constructor
 * reads the two styleable attributes before inflating, so init can apply them to the new views.
 * setCategory later replaces the name.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

/**
 * @description:  每一个约会类别的view
 */

public class DateCategoryView extends LinearLayout {
    private int res_icon;
    private String category_name;
    private ImageView iv_icon;
    private TextView tv_name;

    public DateCategoryView(Context context) {
        this(context,null);
    }

    public DateCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context,attrs);
        init();
    }

    @TargetApi(21)
    public DateCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context,attrs);
        init();
    }



    /**
     * 获取属性
     * @param context
     * @param attrs
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.DateCategoryView,0,0);
        // A missing attribute leaves res_icon at 0 and category_name null. init then skips that
        // view, so the layout's own content stays.
        res_icon = a.getResourceId(0,0);
        category_name = a.getString(1);
        a.recycle();
    }

    /**
     * 初始化view
     *
     */
    private void init() {
        // The layout is inflated with attach set to true, so its views become children of this
        // LinearLayout and are found through the returned root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.date_category_prompt,this,true);
        iv_icon = view.findViewById(R.id.date_category_prompt_icon);
        tv_name = view.findViewById(R.id.date_category_prompt_name);

        if (res_icon != 0){
            iv_icon.setImageResource(res_icon);
        }
        if (category_name != null){
            tv_name.setText(category_name);
        }


        invalidate();
    }

    /**
     * Updates both the stored name and the label. Unlike init, this passes a null name straight to
     * setText.
     */
    public void setCategory(String category_name){
        this.category_name = category_name;
        tv_name.setText(category_name);
        invalidate();
    }
}
