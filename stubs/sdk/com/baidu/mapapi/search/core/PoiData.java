// Stand-in internals (no SDK counterpart): the POI data file pois.txt beside this class, read once from the
// class path; the geocoder, POI search and location client stand-ins answer from it by distance and keyword.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiData {
    private static List<PoiData> all;
    public final PoiInfo info = new PoiInfo();
    public final String province, city, district, keywords;
    public double distance;

    private PoiData(String[] f) {
        info.name = f[0];
        info.address = f[1];
        info.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
        province = f[4];
        city = f[5];
        district = f[6];
        keywords = f[7];
    }

    /** POIs within radius metres of at whose name, address or keywords hold keyword (any if empty), nearest first. */
    public static synchronized List<PoiData> near(LatLng at, double radius, String keyword) {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    PoiData.class.getResourceAsStream("pois.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) all.add(new PoiData(line.split("\\|")));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        List<PoiData> found = new ArrayList<>();
        for (PoiData p : all) {
            p.distance = DistanceUtil.getDistance(at, p.info.location);
            String text = p.info.name + " " + p.info.address + " " + p.keywords;
            if (p.distance <= radius && (keyword == null || keyword.isEmpty() || text.contains(keyword))) found.add(p);
        }
        Collections.sort(found, new Comparator<PoiData>() {
            @Override
            public int compare(PoiData a, PoiData b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        return found;
    }

    /** Answers are delivered later on the main thread, as the SDK's network answers are. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
