/*
 * View callbacks for sound list actions: like and dislike changes per position with a cancel flag
 * and keyword list, list load results, and a listen report success.
 */
package com.valvotra.chuge.ui.sound;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface SoundFunMvp extends BaseMvpView {
    void approveSoundChange(int position, boolean isCancel, List<ApproveKW> approveKWList);

    void treadSoundChange(int position, boolean isCancel, List<ApproveKW> approveKWList);
    
    void updateSoundSuccess(SoundListResp sounds);
    
    void updateSoundFail();
    
    void putSoundListenSuccess();
}
