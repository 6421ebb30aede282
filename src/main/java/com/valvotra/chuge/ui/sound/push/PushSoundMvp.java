package com.valvotra.chuge.ui.sound.push;

import com.valvotra.chuge.ui.BaseMvpView;

/**
 * 发布声音
 */

public interface PushSoundMvp extends BaseMvpView {
    //声音上传成功
    void uploadSoundSuccess();

    //声音上传失败
    void uploadSoundFail();
}
