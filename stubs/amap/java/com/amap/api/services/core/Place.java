// Stands in for AMap's search services: one place of the list they search (places.tsv) and what they share.
package com.amap.api.services.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Place {
    /** name, address, type ("大类;小类"), city, district, latitude, longitude */
    public static final List<Place> ALL = new ArrayList<>();

    static {
        for (String[] row : read("places.tsv")) {
            ALL.add(new Place(row));
        }
    }

    public final String name, address, type, city, district;
    public final LatLonPoint point;

    private Place(String[] row) {
        name = row[0];
        address = row[1];
        type = row[2];
        city = row[3];
        district = row[4];
        point = new LatLonPoint(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
    }

    /** great-circle distance in metres */
    public double distanceTo(LatLonPoint p) {
        return distance(point, p);
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** the tab-separated rows of a data file beside this class */
    public static List<String[]> read(String file) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Place.class.getResourceAsStream("/com/amap/api/services/" + file), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
        return rows;
    }

    /** the services answer only over a network */
    public static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** answers reach the listener later, on the main thread */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
