/*
 * Builds a compound row from person_prompt_item_layout holding an icon, a label and two count
 * texts, filled first from XML attributes and later through setters. Each constructor reads the
 * attributes into fields before inflating the layout and copying those fields into the child
 * views, so the setters work only once construction has finished.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class IconPrompt extends RelativeLayout {

    private int prompt_icon;
    private String prompt_name = "";
    private String total_num = "";
    private String new_num = "";

    private ImageView iv_icon;
    private TextView tv_text;
    private TextView tv_new_num;
    private TextView tv_total_num;

    public IconPrompt(Context context) {
        this(context, null);
    }

    public IconPrompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconPrompt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        initView();
    }

    /**
     * Reads the styleable by index: 0 is the icon resource, 1 the label, 2 the new count and 3 the
     * total. With no attribute set, the fields keep their defaults of 0 and empty strings.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null){
            TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconPrompt, 0, 0);
            prompt_icon = t.getResourceId(0,0);
            prompt_name = t.getString(1);
            total_num = t.getString(3);
            new_num = t.getString(2);
            t.recycle();
        }
    }
    private void initView(){

        // Passing true attaches the inflated children directly to this RelativeLayout, and the
        // view returned is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.person_prompt_item_layout, this, true);
        iv_icon = (ImageView) view.findViewById(R.id.icon_img);
        tv_text = (TextView) view.findViewById(R.id.icon_prompt);
        tv_new_num = (TextView) view.findViewById(R.id.icon_new_num);
        tv_total_num = (TextView) view.findViewById(R.id.icon_total_num);

        iv_icon.setImageResource(prompt_icon);
        tv_text.setText(prompt_name);
        tv_new_num.setText(new_num);
        tv_total_num.setText(total_num);

    }

    public void setPrompt_icon(int pic){
        iv_icon.setImageResource(pic);
    }

    /**
     * Prefixes the value with a plus sign, so "5" shows as "+5". The value taken from XML in
     * initView is shown without that prefix.
     */
    public void setNewNum(String new_num){
        tv_new_num.setText(String.format("+%s", new_num));
        invalidate();
    }

    public void setTotalNum(String total_num){
        tv_total_num.setText(total_num);
        invalidate();
    }

    public void setPromptName(String prompt_name){
        tv_text.setText(prompt_name);
        invalidate();
    }
}
