// Stand-in for the Baidu location SDK's LocationClientOption. Only the scan span, GPS and the address,
// description and POI-list wishes change what the stand-in device reports; the rest have nothing to steer.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean openGps, needAddress, needDescribe, needPoiList;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
