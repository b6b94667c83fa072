/*
 * Holds one taxi order: its id, a one-byte type, the plate, the phone, a time string, distance,
 * speed, angle and the start and end coordinates. The class is abstract and extends BaseMessage,
 * so a subclass fills the protected fields from a frame. Being Serializable lets the order travel
 * as an Intent extra between screens.
 */
package com.sellatro.traffic.entry;

import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.io.Serializable;

/**
 * The running taxi order that WaitTaxiActivity returns and AppointTaxiActivity follows; the
 * call-taxi reply (CallTaxiMessage) decodes it.
 */
public abstract class AppointTaxiBean extends BaseMessage implements Serializable {

    /**
     * There is no setter, so only a subclass or deserialization can fill the order id; the same
     * holds for the end point, speed and angle.
     */
    protected String orderId;
    protected byte type;
    protected String number;
    protected String phone;
    protected String time;
    protected double distance;
    protected double speed;
    protected double angle;
    protected double latitudeS;
    protected double longitudeS;
    protected double latitudeE;
    protected double longitudeE;

    public String getOrderId() {
        return orderId;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitudeS() {
        return latitudeS;
    }

    public double getLongitudeS() {
        return longitudeS;
    }

    /**
     * The two start coordinates are written together. The end point has only getters, so it stays
     * as decoded.
     */
    public void setStart(double latitude, double longitude) {
        this.latitudeS = latitude;
        this.longitudeS = longitude;
    }

    public double getLatitudeE() {
        return latitudeE;
    }

    public double getLongitudeE() {
        return longitudeE;
    }
}
