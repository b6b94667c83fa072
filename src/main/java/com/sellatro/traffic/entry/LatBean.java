/*
 * Immutable event holding the two doubles given to the constructor, in the order lat, log. Nothing
 * can change them after it is posted.
 */
package com.sellatro.traffic.entry;

/**
 * EventBus event carrying a location fix.
 */
public class LatBean {

    private double lat;
    private double log;

    public LatBean(double lat, double log) {
        this.lat = lat;
        this.log = log;
    }

    public double getLat() {
        return lat;
    }

    public double getLog() {
        return log;
    }
}
