package com.valvotra.xiaoxiao.util;

/**
 * 全局共享的位置信息
 */

public enum GlobalLocation {

    /**
     * There is one shared instance, so every caller drives the same LocationUtil and location
     * client.
     */
    INSTANT;

    private LocationUtil locationUtil;

    GlobalLocation() {
        this.locationUtil = new LocationUtil();
    }

    /**
     * 开始定位服务
     */
    public void startLocate() {
        locationUtil.locate();
    }
}
