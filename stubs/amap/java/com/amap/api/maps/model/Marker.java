// Stands in for AMap's map SDK: a marker on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap mMap;
    private final MarkerOptions mOptions;
    private Animation mAnimation;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public void remove() {
        mMap.remove(this);
    }

    /** the map asks its InfoWindowAdapter for the window */
    public void showInfoWindow() {
        mMap.setInfoWindow(this, true);
    }

    public void hideInfoWindow() {
        mMap.setInfoWindow(this, false);
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }

    public void setSnippet(String snippet) {
        mOptions.snippet(snippet);
    }

    /** the options as they stand now (position and snippet follow the marker) */
    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /** nothing glides in the stand-in: the marker is at once where the animation ends */
    public void startAnimation() {
        if (mAnimation instanceof TranslateAnimation) {
            mOptions.position(((TranslateAnimation) mAnimation).getTarget());
        }
    }
}
