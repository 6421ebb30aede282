/*
 * Wraps an inflated layout holding an avatar, a rotating radar image, a background, a blurred
 * backdrop and a button, and offers setters that load an image into each. init runs from the
 * constructor and looks up every view the setters use. starRotate and stopRotate start and clear a
 * rotation on the radar image only, and the button is handed out so callers attach their own
 * handling.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.GlideUtil;

/**
 * Description : 可自定义的雷达动画视图
 */
public class RadarView extends FrameLayout {

    private RoundImageView roundImageView;
    private SquareImage img_radar;
    private SquareImage radarBg;
    private ImageView radarBlur;
    private Button btn_ok;

    public RadarView(Context context) {
        this(context, null);
    }


    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true the inflated views become children of this FrameLayout; the ids
        // below must exist in that layout for the casts and setters to work.
        LayoutInflater.from(context).inflate(R.layout.radar_view_simple, this, true);
        roundImageView = (RoundImageView) findViewById(R.id.radar_header);
        img_radar = (SquareImage) findViewById(R.id.radar_bg);
        radarBg = (SquareImage) findViewById(R.id.radar_bg_bg);
        radarBlur = (ImageView) findViewById(R.id.radar_BlurBg);
        btn_ok = (Button) findViewById(R.id.radar_btn_ok);

    }

    public void setHeader(String url) {
        GlideUtil.loadAvatar(getContext(), url, roundImageView, true);
    }

    public void setHeader(@DrawableRes int resId) {
        GlideUtil.loadResourceImage(getContext(), resId, roundImageView);
    }

    public void setRadarBg(@DrawableRes int resId) {
        GlideUtil.loadResourceImage(getContext(), resId, radarBg);
    }

    public void setRadarImg(@DrawableRes int resId) {
        // Unlike the other setters this sets the resource directly rather than through GlideUtil.
        img_radar.setImageResource(resId);
    }

    public void setRadarBlur(String avatar) {
        GlideUtil.loadAvatarWithPlaceholder(getContext(), avatar, radarBlur, false, 40);
    }

    public void starRotate() {
        // The animation is reloaded on each call and given a linear interpolator for constant
        // speed; startAnimation replaces any animation already running on the view.
        Animation rotate_animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_alway);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate_animation.setInterpolator(interpolator);
        img_radar.startAnimation(rotate_animation);
    }

    public void stopRotate() {
        img_radar.clearAnimation();
    }

    public Button getBtn(){
        return btn_ok;
    }
}
