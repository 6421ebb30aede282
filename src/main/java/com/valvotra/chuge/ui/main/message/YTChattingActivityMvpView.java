/*
 * Empty interface implemented by YTChattingActivity; it declares no methods.
 */
package com.valvotra.chuge.ui.main.message;

public interface YTChattingActivityMvpView {
}
