/*
 * A full-screen dialog whose background is the caller's bitmap blurred through BitmapBlurUtil; its
 * send button forwards to the GuideListener and its close link dismisses it. The bitmap and
 * listener are plain fields read when the dialog is created and when the button is tapped.
 */
package com.valvotra.chuge.ui.wish.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.bitmap.BitmapBlurUtil;

/**
 * Shown on the first visit of the wish tab: how the cards work, over the blurred screen, with a way
 * to make one's own wish.
 */
public class WishGuideDialog extends BaseDialog {
    private Bitmap bitmap;
    private GuideListener listener;

    public WishGuideDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish_guide);
        // Without a bitmap the layout's own background stays as it is.
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.dialog_wish_guide_iv_bg)).setImageBitmap(BitmapBlurUtil.blur(bitmap, 20, true));
        }
        findViewById(R.id.dialog_wish_guide_btn_send).setOnClickListener(v -> {
            // With no listener set the send button does nothing.
            if (listener != null) {
                listener.sendWish();
            }
        });
        findViewById(R.id.dialog_wish_guide_tv_close).setOnClickListener(v -> dismiss());
        setFullScreen();
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; later calls do
     * not change the background.
     */
    public void setBg(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public interface GuideListener {
        void sendWish();
    }
}
