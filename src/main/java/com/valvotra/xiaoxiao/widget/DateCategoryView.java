/*
 * Shows an icon with a label, inflated from a layout into this LinearLayout. The constructors read
 * the icon and the text from XML attributes and then inflate, because init applies those values to
 * the inflated views. setCategory changes the label later.
 */
package com.valvotra.xiaoxiao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

/**
 * 类描述: 约会分类显示
 */
public class DateCategoryView extends LinearLayout {
    private ImageView iv_icon;
    private TextView tv_name;
    private int res_icon;
    private String category_name;

    public DateCategoryView(Context context) {
        this(context, null);
    }

    public DateCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // parseAttrs must run before init, because init reads res_icon and category_name.
        parseAttrs(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DateCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        init();
    }

    private void parseAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.DateCategoryView,0,0);
        // 0 and 1 index the DateCategoryView styleable array. If no icon resolves the id is 0, and
        // init keeps the layout's own image.
        res_icon=typedArray.getResourceId(0,0);
        category_name=typedArray.getString(1);
        // The TypedArray is recycled once both values are copied out.
        typedArray.recycle();
    }

    private void init(){
        // With attachToRoot true the call returns this view, so the lookups below find children
        // inflated into it.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.date_category_prompt,this,true);
        iv_icon=(ImageView)view.findViewById(R.id.date_category_prompt_icon);
        tv_name=(TextView)view.findViewById(R.id.date_category_prompt_name);
        if (res_icon!=0)
            iv_icon.setImageResource(res_icon);
        // A null name means no text was resolved, so the layout's own label text stays.
        if (category_name!=null)
            tv_name.setText(category_name);
        invalidate();
    }
    /**
     * Stores the name, shows it on the label and invalidates.
     */
    public void setCategory(String category_name){
        this.category_name=category_name;
        tv_name.setText(category_name);
        invalidate();
    }
}
