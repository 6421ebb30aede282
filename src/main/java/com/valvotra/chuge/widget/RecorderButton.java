/*
 * Press-and-hold button that records microphone audio to an AAC file in a cache directory.
 * Pressing starts a MediaRecorder and a countdown of maxTime milliseconds; releasing, cancelling
 * or the countdown ending stops it. The listener gets recorderStart, a volume level and elapsed
 * seconds every 200 ms, then recorderStop with the file path and whole seconds, or recorderError
 * for failures and recordings not longer than minTime. mediaRecorder, isRecorder, startTime,
 * stopTime and countDownTimer are shared by the touch handler and the timer callbacks.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 录音按钮(长按录音)
 */
public class RecorderButton extends Button {
    private static final String TAG = "RecorderButton";
    private RecorderListener listener;
    // 是否正在录音
    private boolean isRecorder = false;
    private int sampleRateInHz = 16000;
    /**
     * Milliseconds; a recording must last longer than this to be reported through recorderStop.
     */
    private int minTime = 700;
    /**
     * Milliseconds before the countdown stops recording on its own.
     */
    private int maxTime = 30000;

    /**
     * Wall-clock milliseconds; their difference is the reported length.
     */
    private long startTime = 0;
    private long stopTime = 0;

    /**
     * Prefix placed before the timestamp in each file name.
     */
    private String fileHeader = "";
    private String audioPath;
    private String cachePath;

    private MediaRecorder mediaRecorder;

    private CountDownTimer countDownTimer;

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecorderButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // External cache is used when storage is mounted or not removable and the directory is
            // available; otherwise the internal cache. In edit mode cachePath stays null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                if (context.getExternalCacheDir() != null) {
                    cachePath = context.getExternalCacheDir().getPath();
                } else {
                    cachePath = context.getCacheDir().getPath();
                }
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        }
    }

    private void initMediaRecorder() {
        // MediaRecorder needs source, output format, output file and encoder set in this order
        // before prepare; another order throws IllegalStateException.
        mediaRecorder = new MediaRecorder();
        //设置音频采集方式
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置文件录音的输出格式  默认
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //设置录制文件保存的位置
        mediaRecorder.setOutputFile(audioPath);
        //设置录制文件的音频编码格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    private void startRecorder() {
        File file = new File(cachePath);
        // If the directory neither exists nor can be created, nothing is recorded and no listener
        // callback fires.
        if (file.exists() || file.mkdirs()) {
            // A new file per press, cachePath + separator + fileHeader + current millis + ".aac";
            // it must be set before initMediaRecorder, which passes audioPath to setOutputFile.
            audioPath = cachePath + File.separator + fileHeader + new Date().getTime() + ".aac";
            try {
                // stopRecorder and every failure path set the recorder to null, so one is rebuilt
                // after each stop.
                if (mediaRecorder == null) {
                    initMediaRecorder();
                }
                mediaRecorder.prepare();
                mediaRecorder.start();
                isRecorder = true;
                initTime();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                isRecorder = false;
                if (listener != null) {
                    listener.recorderError();
                }
            }
        }
    }

    private void stopRecorder() {
        try {
            // stop throws RuntimeException when no valid audio was captured; the catch releases
            // the recorder, cancels the timer and reports recorderError.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            isRecorder = false;
            if (listener != null) {
                long time = stopTime - startTime;
                // Length in whole seconds, e.g. 2500 ms gives 2; anything up to minTime is
                // reported as an error even though the file was finalized.
                if (time > minTime) {
                    listener.recorderStop(audioPath, (int) (time / 1000));
                } else {
                    listener.recorderError();
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = null;
            isRecorder = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (listener != null) {
                listener.recorderError();
            }
        }
    }

    public int getVolume() {
        int volume = 0;
        if (mediaRecorder != null && isRecorder) {
            int ratio = mediaRecorder.getMaxAmplitude();
            if (ratio != 0) {
                // Maps the peak amplitude since the previous call to a small level: 1000 gives
                // (int)(10 * 3) / 7 = 4, 32767 gives 45 / 7 = 6. Zero is skipped because log10(0)
                // is negative infinity.
                volume = (int) (10 * Math.log10(ratio)) / 7;
            }
        }
        return volume;
    }

    private void initTime() {
        if (listener != null) {
            listener.recorderStart();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 200 ms; elapsed seconds are (maxTime - millisUntilFinished) / 1000, e.g.
        // 30000 - 27400 = 2600 gives 2.
        countDownTimer = new CountDownTimer(maxTime, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.recorderVolumeChange(getVolume(), (maxTime - millisUntilFinished) / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Reaching maxTime stops the recording as if released, so a later ACTION_UP finds
                // isRecorder false.
                stopTime = System.currentTimeMillis();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    stopRecorder();
                } else {
                    stopRecorder();
                }
            }
        };
        countDownTimer.start();
        startTime = System.currentTimeMillis();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action without calling super, so the button receives the whole
        // gesture but gets no standard click handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //用户按下 => 开始录音
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startRecorder();
                } else {
                    startRecorder();
                }
                break;
            case MotionEvent.ACTION_UP:
                //用户抬手 => 录音结束
                stopTime = System.currentTimeMillis();
                // A press shorter than minTime shows a toast, stops the recorder (which then
                // reports recorderError) and deletes its file.
                if (stopTime - startTime < minTime) {
                    //录制时间少于最小时长
                    Toast.makeText(getContext(), "时间录制时间太短", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        stopRecorder();
                    } else {
                        stopRecorder();
                    }
                    File fileDel = new File(audioPath);
                    if (fileDel.exists()) {
                        if (fileDel.delete()) {
                            Log.d(TAG, "onTouchEvent: 时间录制时间太短,已删除");
                        }
                    }
                } else {
                    // Longer presses stop only while recording still runs, since the countdown may
                    // already have stopped it.
                    if (isRecorder) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            stopRecorder();
                        } else {
                            stopRecorder();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //录音过程中取消
                if (isRecorder) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        stopRecorder();
                    } else {
                        stopRecorder();
                    }
                    File fileDeled = new File(audioPath);
                    if (fileDeled.exists()) {
                        if (fileDeled.delete()) {
                            Log.d(TAG, "onTouchEvent: 时间录制时间太短,已删除");
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void setFileHeader(String fileHeader) {
        this.fileHeader = fileHeader;
    }

    /**
     * recorderStop gives the file path and length in whole seconds; recorderVolumeChange gives a
     * level and elapsed seconds.
     */
    public interface RecorderListener {
        void recorderStart();

        void recorderVolumeChange(int volume, long time);

        void recorderStop(String audioPath, int audioLength);

        void recorderError();
    }
}
