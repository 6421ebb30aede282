/*
 * Shows a full-screen dialog announcing that two users' wishes matched, with a blurred background
 * picture, both avatars and a tip naming the other person. The caller sets the background bitmap
 * and the WishInfo, then calls show. Both show and, while the dialog is showing, setWishInfo run
 * update to fill the views, so the data may arrive before or after show. Each of the three buttons
 * forwards its action to the optional WishPairListener and then dismisses the dialog.
 */
package com.valvotra.chuge.ui.wish.pair;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.wish.WishInfo;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.bitmap.BitmapBlurUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.Locale;

/**
 * 匹配成功的对话框
 */
public class WishPairDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The left avatar shows the current user's stored header URL and the right one shows the
     * matched person's photo.
     */
    private RoundImageView iv_left,iv_right;
    private TextView tv_tips;
    private ImageView iv_bg;

    public WishPairDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish_pair_success);
        iv_bg = (ImageView) findViewById(R.id.dialog_wish_pair_iv_bg);
        iv_left = (RoundImageView) findViewById(R.id.dialog_wish_pair_iv_left);
        iv_right = (RoundImageView) findViewById(R.id.dialog_wish_pair_iv_right);
        tv_tips = (TextView) findViewById(R.id.dialog_wish_pair_tv_tips);
        Button btn_chat = (Button) findViewById(R.id.dialog_wish_pair_btn_chat);
        TextView tv_see = (TextView) findViewById(R.id.dialog_wish_pair_tv_see_detail);
        TextView tv_continue = (TextView) findViewById(R.id.dialog_wish_pair_tv_continue);
        btn_chat.setOnClickListener(this);
        tv_see.setOnClickListener(this);
        tv_continue.setOnClickListener(this);
        setWidth();
    }


    /**
     * Returns this so the call can be chained onto construction; with a null listener the buttons
     * only dismiss.
     */
    public WishPairDialog setListener(WishPairListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the bitmap; it is blurred and displayed the next time update runs, so set it
     * before show.
     */
    public void setBg(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * If the dialog is already showing, the views refresh at once; otherwise show fills them
     * later.
     */
    public void setWishInfo(WishInfo wishInfo) {
        this.wishInfo = wishInfo;
        if (isShowing()) {
            update();
        }
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on first display, which looks up the
        // views that update writes to.
        super.show();
        update();
    }

    /**
     * Each call blurs the stored bitmap again. A null bitmap or a null WishInfo leaves the
     * matching views as they were.
     */
    private void update() {
        if (bitmap != null) {
            Bitmap bitmap1 = BitmapBlurUtil.blur(bitmap,20,true);
            iv_bg.setImageBitmap(bitmap1);
        }
        if (wishInfo != null) {
            // The current user's avatar URL comes from shared preferences rather than from
            // WishInfo.
            String headUrl = SharedPreferenceUtil.getHeaderUrl();
            GlideUtil.loadAvatar(getContext(),wishInfo.getPeopleInfo().getHeadPhoto(),iv_right,true);
            GlideUtil.loadAvatar(getContext(),headUrl,iv_left,true);
            // The matched person's nickname fills the %s slot of the tip.
            tv_tips.setText(String.format(Locale.CHINA, "恭喜您，您和%s可以互相实现心愿", wishInfo.getPeopleInfo().getNickName()));
        }
    }

    private Bitmap bitmap;
    private WishPairListener listener;
    private WishInfo wishInfo;

    @Override
    public void onClick(View v) {
        // Every branch calls the listener only when one is set, but dismisses in any case, so each
        // button closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_wish_pair_btn_chat:
                if (listener != null) {
                    // Chat receives the wish card's getOpenimUserId value, while detail receives
                    // the person's user id converted to a string.
                    listener.chat(wishInfo.getWishCardMDB().getOpenimUserId());
                }
                dismiss();
                break;
            case R.id.dialog_wish_pair_tv_see_detail:
                if (listener != null) {
                    listener.detail(String.valueOf(wishInfo.getPeopleInfo().getUserId()));
                }
                dismiss();
                break;
            case R.id.dialog_wish_pair_tv_continue:
                if (listener != null) {
                    listener.next();
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the three button actions; each method is called just before the dialog dismisses.
     */
    public interface WishPairListener {
        void chat(String toOneUserId);
        void detail(String userId);
        void next();

    }
}
