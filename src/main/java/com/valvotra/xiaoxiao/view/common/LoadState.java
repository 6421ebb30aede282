/*
 * Load states the dynamic list passes to its adapter through setHasMoreData.
 */
package com.valvotra.xiaoxiao.view.common;

public enum LoadState {
    LOAD_MORE,          //上拉加载更多,默认，即未正在读取动态
    LOAD_NO_MORE,       //动态已显示完毕
    LOAD_NETWORK_ERROR, //网络错误
    LOAD_ERROR
}
