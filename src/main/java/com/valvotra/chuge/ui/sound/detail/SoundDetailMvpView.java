/*
 * Callbacks that SoundDetailPresenter uses to push results to the sound detail screen: detail
 * loaded or failed, comment posted, like and dislike changes, deletion, and a recorded play.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.sound.SoundDetail;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface SoundDetailMvpView extends BaseMvpView {
    void getDetailSuccess(SoundDetail soundDetail);

    void getDetailFial();

    void commentSuccess();

    void likeChange(boolean zan, List<ApproveKW> heads);

    void deleteSuccess();

    void putSoundListenSuccess();

    void treadSoundChange(boolean tread);

}
