/*
 * Binds the shared sound presenter to this package's SoundMvpView.
 */
package com.valvotra.chuge.ui.sound.discover;

public class SoundPresenter extends com.valvotra.chuge.ui.sound.SoundPresenter<SoundMvpView> {
}
