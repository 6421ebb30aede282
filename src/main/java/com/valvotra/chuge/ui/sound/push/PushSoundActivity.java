/*
 * Screen where the user records a voice clip with a hold-to-record button, plays it back and
 * publishes it through PushSoundPresenter. RecorderButton callbacks drive the recording UI and set
 * audioPath once a take ends. SoundPlayUtil callbacks set isPlay, and resetPlayStatus redraws the
 * play controls from it. Sending passes the path, the duration read back from the shown text and
 * the stored default city to the presenter, which answers through uploadSoundSuccess or
 * uploadSoundFail. Cancel, the back key and a successful upload all leave through onBackPressed,
 * which stops playback and deletes the local recording, after a confirmation if a recording is
 * still unsent.
 */
package com.valvotra.chuge.ui.sound.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ThemeMvpActivity;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ImageLoader2;
import com.valvotra.chuge.util.SoundPlayUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RecorderButton;
import com.valvotra.chuge.widget.RoundImageView;

import java.io.File;
import java.util.Locale;

public class PushSoundActivity extends ThemeMvpActivity<PushSoundMvp, PushSoundPresenter> implements View.OnClickListener, PushSoundMvp, SoundPlayUtil.PlayListener, RecorderButton.RecorderListener {
    /**
     * Sent as the "type" extra to MainActivity in refreshSound after a successful upload.
     */
    public static final String REFRESH = "refresh sound";
    private static final String TAG = "PushSoundActivity";
    private RecorderButton recorderButton;
    private LinearLayout ll_play;
    private ImageView iv_play;
    private GifView gif_volume;
    private TextView tv_volumeTime;//录音音频的时长
    private ImageView iv_recorderBg;
    private TextView tv_recorderTips;
    private RelativeLayout rl_recorder;
    /**
     * Null until recorderStop supplies a path, and set back to null by deleteAudio; a non-null
     * value is what enables play, send and the exit confirmation.
     */
    private String audioPath;//录音文件地址
    /**
     * Only the play listener callbacks below change it; onClick reads it to choose between play
     * and stop.
     */
    private boolean isPlay = false;//是否在播放
    private SoundPlayUtil soundPlayUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_sound);
        setCustomTheme(0);
        init();
    }

    private void init() {

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.push_sound_iv_bg);
        TextView tvCancel = (TextView) findViewById(R.id.push_sound_tv_cancel);
        TextView tvSend = (TextView) findViewById(R.id.push_sound_tv_send);
        RoundImageView ivHeader = (RoundImageView) findViewById(R.id.push_sound_iv_header);
        recorderButton = (RecorderButton) findViewById(R.id.push_sound_btn_recorder);
        ll_play = (LinearLayout) findViewById(R.id.push_sound_ll_play);
        iv_play = (ImageView) findViewById(R.id.push_sound_iv_play_control);
        gif_volume = (GifView) findViewById(R.id.push_sound_gif_play_anim);
        tv_volumeTime = (TextView) findViewById(R.id.push_sound_tv_sound_time);
        rl_recorder = (RelativeLayout) findViewById(R.id.push_sound_rl_recorder_volume);
        iv_recorderBg = (ImageView) findViewById(R.id.push_sound_iv_icon_volume);
        tv_recorderTips = (TextView) findViewById(R.id.push_sound_tv_volume_prompt);
        ll_play.setVisibility(View.GONE);//没有录音的时候不显示
        rl_recorder.setVisibility(View.GONE);
        String headerUrl = SharedPreferenceUtil.getHeaderUrl();
        GlideUtil.loadImage(context, headerUrl, ivHeader);
        ImageLoader2.loadImage(simpleDraweeView, headerUrl, 40, getResources().getColor(R.color.Black20));
        //录音初始化
        recorderButton.setListener(this);

        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        //播放音频
        soundPlayUtil = new SoundPlayUtil(context);
        soundPlayUtil.setPlayListener(this);

        //设置录音的最短时间和最长时间
        recorderButton.setMinTime(5000);
        recorderButton.setMaxTime(60000);

        //设置录音文件的前缀,以userid开头
        recorderButton.setFileHeader(SharedPreferenceUtil.getUserId() + "_");
    }

    @Override
    public Context getContext() {
        return context;
    }

    //显示等待loading弹框
    @Override
    public void showLoading() {
        showLoadingDialog("正在发布！请稍后", false);
    }

    //取消等待loading弹框
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    //初始化presenter
    @Override
    public PushSoundPresenter initPresenter() {
        return new PushSoundPresenter();
    }

    //录音开始
    @Override
    public void recorderStart() {
        // Resets the playback row, the volume indicator and the button label before a new take, so
        // nothing from the previous clip stays on screen.
        ll_play.setVisibility(View.GONE);//隐藏播放按钮
        iv_play.setImageResource(R.drawable.icon_audio_play);
        tv_volumeTime.setText("0s");//重置录音时长
        gif_volume.pause();//重置播放按钮动画效果
        rl_recorder.setVisibility(View.VISIBLE);//显示录音动画提示
        iv_recorderBg.getDrawable().setLevel(1);//重置录音动画
        recorderButton.setText("松开停止");
        // Removes the previous take's file and leaves audioPath null until recorderStop, so send
        // and play do nothing while recording.
        deleteAudio();//删除上一次的音频文件
    }

    @Override
    protected void onResume() {
        // Proximity listening runs only while the screen is in the foreground; onPause stops it
        // together with playback.
        super.onResume();
        if (soundPlayUtil != null) {
            soundPlayUtil.startProximityListening();//开始监听手机距离
        }
    }

    @Override
    protected void onPause() {
        if (soundPlayUtil != null) {
            soundPlayUtil.stopProximityListening();//停止监听
            soundPlayUtil.stop();//停止播放
        }
        super.onPause();
    }


    //录音音量大小改变
    @Override
    public void recorderVolumeChange(int level, long realTime) {
        // The level picks the volume image on the indicator's drawable; recorderStart resets it to
        // 1.
        iv_recorderBg.getDrawable().setLevel(level);
        // realTime is shown as whole seconds, so 7 ends the prompt with "(7s)".
        tv_recorderTips.setText(String.format(Locale.CHINA, "长按录音,松开停止(%ds)", realTime));
    }

    //录音结束
    @Override
    public void recorderStop(String audioPath, int duration) {
        rl_recorder.setVisibility(View.GONE);//隐藏录音动画提示
        // The send button later reads this text back with "s" removed, so this format and that
        // parsing must match: 12 shows as "12s" and is uploaded as "12".
        tv_volumeTime.setText(String.format(Locale.CHINA, "%ds", duration));//设置音频的录音时长
        ll_play.setVisibility(View.VISIBLE);//显示播放动画
        recorderButton.setText("长按录音");
        // From here audioPath enables play, send and the unsent-recording prompt on exit.
        this.audioPath = audioPath;
    }

    //录音错误
    @Override
    public void recorderError() {
        rl_recorder.setVisibility(View.GONE);//隐藏录音动画提示
        // With the play row hidden, the ll_play.isShown() check in onClick keeps send from doing
        // anything.
        ll_play.setVisibility(View.GONE);//隐藏播放动画

        recorderButton.setText("长按录音");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_sound_tv_cancel:
                backEvent();//退出
                break;
            case R.id.push_sound_tv_send:
                // ll_play is visible only between recorderStop and the next recorderStart or
                // recorderError, so both checks together limit sending to a finished take.
                if (audioPath != null && ll_play.isShown()) {
                    //发布录音音频
                    presenter.uploadSound(audioPath, tv_volumeTime.getText().toString().replace("s", ""), SharedPreferenceUtil.getDefaultCity());
                }
                break;
            case R.id.push_sound_iv_play_control:
                if (audioPath != null) {
                    // isPlay is not changed here; it changes only in the play listener callbacks.
                    if (!isPlay) {
                        soundPlayUtil.play(audioPath);//播放
                    } else {
                        soundPlayUtil.stop();//停止播放
                    }
                }
                break;
        }

    }

    //根据播放状态切换
    private void resetPlayStatus() {
        // Single place that maps isPlay to the play or stop icon and the running or stopped
        // animation; each play callback calls it after updating isPlay.
        if (isPlay) {
            iv_play.setImageResource(R.drawable.icon_audio_stop);
            gif_volume.setGifResource(R.drawable.audio_play);
            gif_volume.play();
        } else {
            iv_play.setImageResource(R.drawable.icon_audio_play);
            gif_volume.pause();
            gif_volume.setGifResource(R.drawable.audio_play_stop);
        }
    }

    //删除录音文件
    private void deleteAudio() {
        // A failed delete is ignored; audioPath is cleared either way, so the file is no longer
        // offered for play or send.
        if (audioPath != null) {
            final File file = new File(audioPath);
            if (file.exists() && file.delete()) {
                Log.d(TAG, "onClick: 删除成功");
            }
            audioPath = null;
        }
    }

    //退出界面
    @Override
    public void onBackPressed() {
        // Every exit that reaches here deletes the local recording, including the one after a
        // successful upload.
        if (isPlay) {
            soundPlayUtil.stop();//停止播放
        }
        deleteAudio();
        super.onBackPressed();
    }

    //播放错误时候调用的
    @Override
    public void playError(String error) {
        // Any playback error returns the controls to the stopped state.
        isPlay = false;
        resetPlayStatus();
    }

    //播放结束
    @Override
    public void playOver(boolean isPlaying) {
        // These callbacks take the state from the player's argument rather than assuming it.
        isPlay = isPlaying;
        resetPlayStatus();
    }

    //开始播放
    @Override
    public void playing(boolean isPlaying) {
        isPlay = isPlaying;
        resetPlayStatus();
    }

    //停止播放
    @Override
    public void stopPlay(boolean isPlaying) {
        isPlay = isPlaying;
        resetPlayStatus();
    }

    //退出页面的事件处理
    private void backEvent() {
        // Only an unsent recording triggers the confirmation; confirming dismisses the dialog and
        // leaves through onBackPressed.
        if (audioPath != null) {
            showDialog2(R.string.cancel, R.string.confirm, "您录制的声音尚未发布、确定退出么？", null, (dialog, which) -> {
                dialog.dismiss();
                onBackPressed();
            });
        } else {
            onBackPressed();
        }
    }

    //安卓back键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through backEvent, so the system back does not skip the
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadSoundSuccess() {
        // MainActivity is asked to refresh first, then onBackPressed closes this screen and
        // deletes the local file.
        dismissLoadingDialog();
        //上传成功后在main里面刷新
        refreshSound();
        onBackPressed();
    }

    @Override
    public void uploadSoundFail() {
        // The loading dialog closes and audioPath is kept, so the user can send the same take
        // again.
        ToastUtil.showShortToast("上传失败，请稍后重试！");
        dismissLoadingDialog();
    }

    //刷新声音列表
    private void refreshSound() {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task comes to the front
        // with the activities above it cleared and gets this intent through onNewIntent instead of
        // being recreated.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", REFRESH);
        startActivity(intent);
    }
}
