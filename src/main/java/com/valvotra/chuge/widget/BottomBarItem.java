package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;

/**
 * @description: 底部导航栏的item
 */

public class BottomBarItem extends FrameLayout {
    private ColorStateList titleColor;
    private String title;
    private int iconSrc;
    private TextView unreadMessageCount;
    private ImageView iv_icon;
    private TextView tv_title;

    public BottomBarItem(Context context) {
        this(context,null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Attributes must be parsed before init, because init applies the icon, title and colour they
     * supply.
     */
    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context,attrs);
        init();
    }

    @TargetApi(21)
    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // With no attributes the fields keep their defaults: icon 0, title and colour null.
        if (attrs == null)
            return;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.BottomBarItem,0,0);
        // Indexes 0 to 2 must match the order icon, title, colour in R.styleable.BottomBarItem.
        iconSrc = a.getResourceId(0,0);
        title = a.getString(1);
        titleColor = a.getColorStateList(2);
        a.recycle();
    }

    private void init() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(params);
        // Attaching to the root makes the returned view this item itself, so the lookups below
        // search its newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_bar_item,this,true);
        iv_icon = view.findViewById(R.id.bottom_bar_navigation_icon);
        tv_title = view.findViewById(R.id.bottom_bar_navigation_title);
        unreadMessageCount = (TextView) view.findViewById(R.id.unread_message_count_tv);
        // A colour state list lets the selected state set in selected() change the title colour.
        tv_title.setTextColor(titleColor);

        if (iconSrc != 0){
            iv_icon.setImageResource(iconSrc);
        }
        if (title !=null){
            tv_title.setText(title);
        }
        // The unread badge starts hidden.
        setUnreadMessageCount(0);

        invalidate();

    }

    /**
     * 设置图标
     * @param resId
     */
    public void setIcon(int resId) {
        iv_icon.setImageResource(resId);
        invalidate();
    }

    /**
     * 设置图标
     * @param drawable
     */
    public void setIcon(Drawable drawable) {
        iv_icon.setImageDrawable(drawable);
        invalidate();
    }

    /**
     * 设置图标
     * @param bitmap
     */
    public void setIcon(Bitmap bitmap) {
        iv_icon.setImageBitmap(bitmap);
        invalidate();
    }

    /**
     * 设置标题
     * @param title
     * @param color
     */
    public void setTitle(String title, @Nullable ColorStateList color) {
        // The text always changes. The colour changes only when a non-null list is given;
        // otherwise the previous colour stays.
        tv_title.setText(title);
        if (color != null){
            titleColor = color;
            tv_title.setTextColor(titleColor);
        }
        invalidate();
    }

    /**
     * 选中当前item
     */
    public void selected() {
        // The selected state drives the state-list drawables and colours of both the icon and the
        // title.
        iv_icon.setSelected(true);
        tv_title.setSelected(true);
        invalidate();

    }

    /**
     * 取消选中
     */
    public void unSelect(){
        iv_icon.setSelected(false);
        tv_title.setSelected(false);
        invalidate();
    }

    /**
     * 设置未读信息数量
     * @param count
     */
    public void setUnreadMessageCount(int count){
        // 0 hides the badge, 1 to 99 show the number and anything above 99 shows "99+". Negative
        // counts fall through and are shown as they are.
        if (count == 0){
            unreadMessageCount.setVisibility(GONE);
        }else if (count > 99){
            unreadMessageCount.setText("99+");
            unreadMessageCount.setVisibility(VISIBLE);
        }else {
            unreadMessageCount.setText(count + "");
            unreadMessageCount.setVisibility(VISIBLE);
        }
        invalidate();
    }




}
