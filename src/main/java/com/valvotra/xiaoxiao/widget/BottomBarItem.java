package com.valvotra.xiaoxiao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

/**
 * 类描述:主页面底部工具条内容
 */
public class BottomBarItem extends FrameLayout {
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView unreadMessageCount;
    private int iconSrc;
    private String title;
    private ColorStateList titleColor;
    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * parseAttrs must run before init(), which applies the icon, title and color it reads.
     */
    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
        init();
    }

    /**
     * Reads by raw index into R.styleable.BottomBarItem: 0 is the icon, 1 the title, 2 the title
     * color. Without attrs, iconSrc stays 0 and title and titleColor stay null.
     */
    private void parseAttrs(Context context, AttributeSet attrs){
        if (attrs!=null){
            TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomBarItem,0,0);
            iconSrc=typedArray.getResourceId(0,0);
            title=typedArray.getString(1);
            titleColor=typedArray.getColorStateList(2);
            typedArray.recycle();
        }
    }

    private void init(){
        setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)));
        View view= LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_bar_item,this,true);
        iv_icon=(ImageView)view.findViewById(R.id.bottom_bar_navigation_icon);
        tv_title=(TextView)view.findViewById(R.id.bottom_bar_navigation_title);
        unreadMessageCount=(TextView) view.findViewById(R.id.unread_message_count_tv);
        tv_title.setTextColor(titleColor);
        if (iconSrc!=0)
            iv_icon.setImageResource(iconSrc);
        if (title!=null)
            tv_title.setText(title);
        // The badge starts hidden.
        setUnreadMessageCount(0);
        invalidate();
    }

    /**
     * 自定义icon
     * @param resId
     */
    public void setIcon(int resId){
        iv_icon.setImageResource(resId);
        invalidate();
    }
    public void setIcon(Drawable resId){
        iv_icon.setImageDrawable(resId);
        invalidate();
    }
    public void setIcon(Bitmap resId){
        iv_icon.setImageBitmap(resId);
        invalidate();
    }

    /**
     * 设置文本
     * @param title
     * @param titleColor
     */
    public void setTitle(String title, @Nullable ColorStateList titleColor){
        // A null color keeps the current title color. The text is always replaced.
        tv_title.setText(title);
        if (titleColor!=null){
            this.titleColor=titleColor;
            tv_title.setTextColor(this.titleColor);
        }
        invalidate();
    }

    /**
     * 设置显示当前连接
     */
    public void selected(){
        // Flags the icon and title as selected so their state-list drawable and titleColor switch.
        // unSelect() reverses this.
        iv_icon.setSelected(true);
        tv_title.setSelected(true);
        invalidate();
    }

    /**
     * 设置连接为不显示状态
     */
    public void unSelect(){
        iv_icon.setSelected(false);
        tv_title.setSelected(false);
        invalidate();
    }

    /**
     * 设置消息未读数量
     * @param unreadMessageCount
     */
    public void setUnreadMessageCount(int unreadMessageCount){
        // 0 hides the badge and anything above 99 shows "99+". Other values, including negatives,
        // are shown as they are.
        if (unreadMessageCount==0){
            this.unreadMessageCount.setVisibility(GONE);
        }else if (unreadMessageCount>99){
            this.unreadMessageCount.setText("99+");
            this.unreadMessageCount.setVisibility(VISIBLE);
        }else {
            this.unreadMessageCount.setText(""+unreadMessageCount);
            this.unreadMessageCount.setVisibility(VISIBLE);
        }
        invalidate();
    }
}
