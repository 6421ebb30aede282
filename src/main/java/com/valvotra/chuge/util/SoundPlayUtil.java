/*
 * Plays audio files one at a time on a single background thread and reports started, finished,
 * stopped and failed events to a PlayListener through a Handler. play queues a PlayTask, whose run
 * calls startPlaying. startPlaying reuses or creates the MediaPlayer, prepares and starts it, and
 * posts events by message code. startPlaying and stopPlayback are synchronized on this object, so
 * a stop from the caller's thread and a start on the worker never touch mediaPlayer at the same
 * time. While registered as a sensor listener, the object also switches sound between loudspeaker
 * and earpiece based on the proximity sensor.
 */
package com.valvotra.chuge.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundPlayUtil implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    /**
     * 系统声音管理者
     */
    private AudioManager audioManager;
    /**
     * 标准声音播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * 是否正在播放的标识
     */
    private boolean isPlaying = false;
    /**
     * 红外感应传感器
     */
    private Sensor proximitySensor;
    /**
     * 播放的任务队列处理线程池
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * 播放的任务
     */
    private PlayTask playTask;
    /**
     * 事件回调监听器
     */
    private PlayListener playListener;
    /**
     * 回调事件的主线程处理器
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Codes: 0 is an error with the message text in obj, 1 started, 2 finished, 3 stopped.
            // The Handler is bound to the looper of the thread that constructs this object, so
            // listener calls run on that thread.
            switch (msg.what) {
                case 0:
                    if (playListener != null)
                        playListener.playError((String) msg.obj);
                    break;
                case 1:
                    if (playListener != null)
                        playListener.playing(isPlaying);
                    break;

                case 2:
                    if (playListener != null)
                        playListener.playOver(isPlaying);
                    break;
                case 3:
                    if (playListener != null)
                        playListener.stopPlay(isPlaying);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does
            // nothing.
            return false;
        }
    });

    public SoundPlayUtil(Context context) {
        this.context = context;
        initAudioAndSensor();
    }

    private void initAudioAndSensor() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

    }


    /**
     * 开始监听红外感应器
     */
    public void startProximityListening() {
        // Hands this object to a SoundPlayRunnable on a new thread instead of registering here.
        new Thread(SoundPlayRunnable.create(this)).start();
    }

    /**
     * 注册监听器
     */
    final void registerProximityListener() {
        // Once registered, SensorManager delivers onSensorChanged to this object; without
        // registration the audio routing never changes.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 取消监听
     */
    public void stopProximityListening() {
        sensorManager.unregisterListener(this);
    }

    /**
     * 监听器
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        float[] its = event.values;
        // values[0] is the distance reading. At or beyond the sensor's maximum range nothing is
        // near, so sound goes to the loudspeaker in normal mode; a closer reading routes it to the
        // earpiece in communication mode. For example, with a maximum of 5, a reading of 5 means
        // far and 0 means near.
        if (its[0] >= proximitySensor.getMaximumRange()) {
            Log.d("SoundPlayUtil", "onSensorChanged: 正常模式");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);

        } else {
            Log.d("SoundPlayUtil", "onSensorChanged: 听筒模式.");
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void play(String audioPath) {
        // 正在播放中,那么就取消
        if (playTask != null && isPlaying) {
            stopPlayback();
        }
        playTask = new PlayTask(audioPath);
        executor.execute(playTask);
    }

    /**
     * 停止播放
     */

    public void stop() {
        stopPlayback();
    }

    /**
     * 开始播放
     */
    private synchronized boolean startPlaying(String audioPath) throws Exception {

        // 重新初始化
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns an existing player to the idle state so setDataSource can be called
            // again.
            mediaPlayer.reset();
        }


        // A null path returns false with no event posted, so the listener hears nothing.
        if (audioPath == null) {
            Log.d("SoundPlayUtil", "startPlay: audioPath is null");
            return false;
        } else {
            Log.d("SoundPlayUtil", "startPlay: path:" + audioPath);


        }
        File file = new File(audioPath);
        boolean isFind = file.exists();// 是否找到了

        long l = file.length();// 文件的长度
        // A missing file is only logged here; the failure then comes from setDataSource or prepare
        // and is caught in PlayTask.
        if (isFind) {
            Log.e("SoundPlayUtil", "文件大小：" + l);

        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(audioPath);

        mediaPlayer.setOnErrorListener(SoundErrorListener.getInstance());
        // prepare is synchronous and blocks the worker thread, not the thread that called play.
        mediaPlayer.prepare();
        mediaPlayer.start();
        isPlaying = true;

        Log.d("SoundPlayUtil", "startPlay: ");

        eventHandler.obtainMessage(1).sendToTarget();

        //监听播放完毕
        mediaPlayer.setOnCompletionListener(SoundCompletionListener.create(this));

        return isPlaying;
    }

    /**
     * Resets the failed player and returns false; under MediaPlayer's contract, false means the
     * error is unhandled, so the completion listener is called next.
     */
    static boolean resetPlayerOnError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        return false;
    }

    /**
     * 播放结束的回调
     */
    void onPlaybackCompleted(MediaPlayer mp) {
        // stopPlayback returns false in every case, so a natural end posts the stopped event 3 and
        // then the finished event 2.
        if (!stopPlayback()) {
            eventHandler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * 停止播放的方法
     */
    private synchronized boolean stopPlayback() {
        if (mediaPlayer != null) {
            try {
                // If stop() throws, the error is logged and the player is still released,
                // cleared and marked stopped.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
                // Clearing the field makes the next startPlaying create a new MediaPlayer instead
                // of resetting a released one.
                mediaPlayer = null;
                isPlaying = false;
                eventHandler.obtainMessage(3).sendToTarget();
            }
        }
        return false;
    }


    public interface PlayListener {

        void stopPlay(boolean isPlay);

        void playError(String error);

        void playing(boolean isPlaying);

        void playOver(boolean isPlaying);
    }


    private class PlayTask implements Runnable {

        String path;

        public PlayTask(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                // Exceptions from setDataSource, prepare or start are posted as event 0 with the
                // exception message, which may be null.
                startPlaying(path);
            } catch (Exception e) {
                e.printStackTrace();
                eventHandler.obtainMessage(0, e.getMessage()).sendToTarget();
            }
        }
    }
}
