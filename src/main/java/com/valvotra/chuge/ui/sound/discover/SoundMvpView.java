/*
 * Declares the view contract for this package by extending SoundFunMvp.
 */
package com.valvotra.chuge.ui.sound.discover;

import com.valvotra.chuge.ui.sound.SoundFunMvp;

public interface SoundMvpView extends SoundFunMvp {
}
