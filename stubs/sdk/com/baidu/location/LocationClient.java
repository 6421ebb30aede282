// Stand-in for the Baidu location SDK's LocationClient: a device whose position is the system property
// chuge.location ("lat,lng"; default 31.2304,121.4737, Shanghai's People's Square). "none" (or any text that is
// no position) makes every fix fail with TypeCriteriaException. Address, description and POIs of a fix come
// from the POI data (PoiData). Fixes arrive on the main thread, once, or every scanSpan ms (>= 1000) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        BDLocation l = new BDLocation();
        l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String[] p = System.getProperty("chuge.location", "31.2304,121.4737").split(",");
        try {
            l.latitude = Double.parseDouble(p[0].trim());
            l.longitude = Double.parseDouble(p[1].trim());
        } catch (RuntimeException e) {
            l.locType = BDLocation.TypeCriteriaException;
            return l;
        }
        l.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        l.radius = 10;
        List<PoiData> near = PoiData.near(new LatLng(l.latitude, l.longitude), 1000, null);
        if (!near.isEmpty()) {
            if (option.needAddress) {
                l.city = near.get(0).city;
                l.addrStr = l.city + near.get(0).info.address;
            }
            if (option.needDescribe) l.describe = "在" + near.get(0).info.name + "附近";
            if (option.needPoiList) {
                l.pois = new ArrayList<>();
                for (PoiData d : near) l.pois.add(new Poi(d.info.name, d.info.name, 1 - d.distance / 1000));
            }
        }
        return l;
    }
}
