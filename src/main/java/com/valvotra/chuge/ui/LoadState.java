package com.valvotra.chuge.ui;

/**
 * Selects the footer text in CommonAdapter and which LoadStateListener callback a footer tap
 * calls.
 */
public enum LoadState {

    LOAD_MORE,  /** 表示可以继续加载 */
    LOAD_NO_MORE,    /** 表示数据已经全部加载完毕 */
    LOAD_NETWORK_ERROR,    /** 是否加载网络错误 */
    LOAD_ERROR /**加载错误*/
}
