/*
 * Loading dialog with its own layout. It shows either an image loaded through GlideUtil or a frame
 * animation with a text tip, chosen by showType. The constructor only stores the resource, tip and
 * type. onCreate inflates the layout, looks up the views and then fills them, so the views exist
 * only once the dialog is first shown. setContent changes the tip text and therefore needs
 * onCreate to have run.
 */
package com.valvotra.chuge.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.GlideUtil;

/**
 * 加载等待框
 */

public class BaseProgressDialog extends ProgressDialog {
    public final static String TYPE_GIF = "GIF";
    public final static String TYPE_IMG = "IMG";
    private LinearLayout loading_layout;
    private TextView tv_message;
    private ImageView imageView;
    private ImageView gifView;
    private int mResid;
    private String mLoadingTip;
    private String showType;
    private Context context;

    /**
     * showType is compared with equals in initData, so a null value fails there, and a value other
     * than TYPE_GIF or TYPE_IMG leaves both areas as the layout defines them; touching outside the
     * dialog cancels it.
     */
    public BaseProgressDialog(Context context, @Nullable String content, int resid, String showType) {
        super(context, R.style.loading_dialog);
        this.mLoadingTip = content;
        this.mResid = resid;
        this.showType = showType;
        this.context = context;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because findViewById finds nothing without a
        // layout, and initView must come before initData, which uses the views it finds.
        setContentView(R.layout.dialog_loading);
        initView();
        initData();
    }

    private void initData() {
        if (showType.equals(BaseProgressDialog.TYPE_GIF)) {
            gifView.setVisibility(View.VISIBLE);
            GlideUtil.loadResourceImageSourceCache(context, mResid, gifView, 0);
            loading_layout.setVisibility(View.GONE);
        } else if (showType.equals(BaseProgressDialog.TYPE_IMG)) {
            gifView.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
            imageView.setImageResource(mResid);
            // In IMG mode, mResid becomes the image source, but the animation is read from the
            // view's background, which the layout must define as an AnimationDrawable for this
            // cast to work.
            mAnimation = (AnimationDrawable) imageView.getBackground();
            // Posting defers the start until after onCreate returns, so the animation is started
            // once the view is in place.
            imageView.post(() -> mAnimation.start());
            tv_message.setText(mLoadingTip);
        }

    }

    private AnimationDrawable mAnimation;

    private void initView() {
        tv_message = (TextView) findViewById(R.id.loading_dialog_tetv);
        imageView = (ImageView) findViewById(R.id.loading_dialog_imgv);
        loading_layout = (LinearLayout) findViewById(R.id.loading_dialog_layout);
        gifView = (ImageView) findViewById(R.id.loading_dialog_gif);
    }

    /**
     * Only valid after onCreate has run, because tv_message is null until initView sets it.
     */
    public void setContent(String content) {
        this.tv_message.setText(content);
    }

}
