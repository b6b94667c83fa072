/*
 * Read-only camera record with a name, an index code and a position. With no setters or
 * constructor, it can only be filled reflectively.
 */
package com.sellatro.traffic.entry.online;

public class CameraBean {

    private String CAMERANAME;
    private String CAMERAINDEXCODE;
    private double lat;
    private double lon;

    public String getCAMERANAME() {
        return CAMERANAME;
    }

    public String getCAMERAINDEXCODE() {
        return CAMERAINDEXCODE;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
