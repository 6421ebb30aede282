// Stand-in for the Baidu map SDK's MapView: no map tiles are drawn. It is a plain FrameLayout in which the
// BaiduMap's markers, my-location dot and info window are child views placed around the map status' target.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int[] xy = map.toScreen(v, right - left, bottom - top);
            v.layout(xy[0] - v.getMeasuredWidth() / 2, xy[1] - v.getMeasuredHeight(), xy[0] + v.getMeasuredWidth() / 2, xy[1]);
        }
    }
}
