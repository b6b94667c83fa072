/*
 * Wraps the platform LocationManager so that callers get fixes through one callback. start checks
 * the fine-location permission, then registers one shared listener with whichever of the GPS and
 * network providers is enabled. Updates come at least 1000 ms apart with no minimum distance and
 * are delivered on the main looper. Each fix is stored as {latitude, longitude} before the
 * location listener runs, so getLocation is current even when no listener is set. stop removes
 * that one listener from every provider it was registered with.
 */
package com.sellatro.thirdlib.amap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Location fixes from Android's GPS and network providers, delivered on the main thread.
 */
public class LocationUtil {
    private final Context mContext;
    private final LocationManager mManager;
    private OnLocationListener mOnLocationListener;
    private OnErrorListener mOnErrorListener;
    /** the last fix as {latitude, longitude} */
    private double[] mLocation;
    /**
     * One listener instance serves both providers, so GPS and network fixes interleave and
     * whichever arrived last is held in mLocation. stop works only because it removes this same
     * instance.
     */
    private final LocationListener mListener = location -> {
        mLocation = new double[]{location.getLatitude(), location.getLongitude()};
        if (mOnLocationListener != null) {
            mOnLocationListener.onLocation(location);
        }
    };

    public interface OnLocationListener {
        void onLocation(Location location);
    }

    public interface OnErrorListener {
        void onError(String message);
    }

    public LocationUtil(Context context) {
        // Only the application context is kept, so a util created by an activity does not hold
        // that activity.
        mContext = context.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** asks every enabled provider for fixes; no permission or no provider goes to the error listener */
    public void start() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            error("没有定位权限");
            return;
        }
        boolean started = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mManager.isProviderEnabled(provider)) {
                // The main looper is passed so that fixes, and the listener callbacks they
                // trigger, run on the UI thread even if start is called from elsewhere.
                mManager.requestLocationUpdates(provider, 1000, 0, mListener, Looper.getMainLooper());
                started = true;
            }
        }
        // When neither provider is enabled, no updates are requested and the error listener is the
        // only signal.
        if (!started) {
            error("没有可用的定位服务");
        }
    }

    public void stop() {
        mManager.removeUpdates(mListener);
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mOnLocationListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /** {latitude, longitude} of the last fix, or null before the first */
    public double[] getLocation() {
        return mLocation;
    }

    /**
     * With no error listener set, the message is dropped.
     */
    private void error(String message) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(message);
        }
    }
}
