// Stands in for AMap's map SDK: the map's state (markers, lines, camera, layers, listeners); nothing is drawn.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    /** AMap's default view: Beijing at zoom 10 */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private boolean mTrafficEnabled;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private Marker mWindowMarker;
    private View mWindow;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** drops every marker and line */
    public void clear() {
        setInfoWindow(mWindowMarker, false);
        mMarkers.clear();
        mPolylines.clear();
    }

    /** the stand-in has no location layer to keep, so this is clear() */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    public void moveCamera(CameraUpdate update) {
        // The new camera takes effect at once and the listener is called inside this call, with
        // nothing animated or deferred.
        mCamera = update.apply(mCamera);
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCamera);
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag; AMap also shows its location layer and starts locating when this
        // is true.
        mMyLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /** the markers on the map */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker added and not removed, wherever it lies, unlike AMap, which gives
        // only the markers within the current screen view.
        return new ArrayList<>(mMarkers);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    /** for Marker and Polyline: takes one off the map */
    public void remove(Object overlay) {
        if (overlay == mWindowMarker) {
            setInfoWindow(mWindowMarker, false);
        }
        mMarkers.remove(overlay);
        mPolylines.remove(overlay);
    }

    /** for Marker: shows its info window over the map (the adapter's view), or hides it */
    public void setInfoWindow(Marker marker, boolean shown) {
        if (!shown && marker != mWindowMarker) {
            return;
        }
        if (mWindow != null) {
            mMapView.removeView(mWindow);
            mWindow = null;
        }
        mWindowMarker = shown ? marker : null;
        if (shown && mInfoWindowAdapter != null) {
            mWindow = mInfoWindowAdapter.getInfoWindow(marker);
            if (mWindow == null) {
                mWindow = mInfoWindowAdapter.getInfoContents(marker);
            }
            if (mWindow != null) {
                mMapView.addView(mWindow);
            }
        }
    }
}
