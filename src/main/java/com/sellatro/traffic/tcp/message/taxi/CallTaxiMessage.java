/*
 * Holds a call-taxi reply built on AppointTaxiBean. It reuses that bean's inherited fields behind
 * differently named accessors and adds a business number, car description, car position and a
 * SOURCE int. setMessageContent fills the fields from the buffer in one fixed order, so that read
 * order is the wire layout. Getters such as getOrderNumber, getCarSpeed and getEndLatitude return
 * the inherited orderId, speed and latitudeE.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.traffic.entry.AppointTaxiBean;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class CallTaxiMessage extends AppointTaxiBean {

    /**
     * SOURCE is the last value on the wire and is read as an int.
     */
    private int SOURCE;
    private String businessNumber;
    private String carColour;
    private double carLatitude;
    private double carLongitude;
    private String carType;
    private String company;

    /**
     * Reads the inherited latitudeE. setMessageContent reads neither latitudeE nor longitudeE from
     * the buffer, so these getters return only what was set through other means.
     */
    public double getEndLatitude() {
        return latitudeE;
    }

    public void setEndLatitude(double endLatitude) {
        this.latitudeE = endLatitude;
    }

    public double getEndLongitude() {
        return longitudeE;
    }

    public void setEndLongitude(double endLongitude) {
        this.longitudeE = endLongitude;
    }

    /**
     * orderId is inherited; toString prints it under the label orderNumber.
     */
    public String getOrderNumber() {
        return orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderId = orderNumber;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColour() {
        return carColour;
    }

    public void setCarColour(String carColour) {
        this.carColour = carColour;
    }

    public double getCarLongitude() {
        return carLongitude;
    }

    public void setCarLongitude(double carLongitude) {
        this.carLongitude = carLongitude;
    }

    public double getCarLatitude() {
        return carLatitude;
    }

    public void setCarLatitude(double carLatitude) {
        this.carLatitude = carLatitude;
    }

    /**
     * carSpeed and carAngle are the inherited speed and angle fields, filled from the third and
     * fourth doubles of the body.
     */
    public double getCarSpeed() {
        return speed;
    }

    public void setCarSpeed(double carSpeed) {
        this.speed = carSpeed;
    }

    public double getCarAngle() {
        return angle;
    }

    public void setCarAngle(double carAngle) {
        this.angle = carAngle;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(int SOURCE) {
        this.SOURCE = SOURCE;
    }

    @Override
    public String toString() {
        return "CallTaxiMessage{" +
                "orderNumber='" + orderId + '\'' +
                ", businessNumber='" + businessNumber + '\'' +
                ", type=" + type +
                ", number='" + number + '\'' +
                ", company='" + company + '\'' +
                ", carType='" + carType + '\'' +
                ", carColour='" + carColour + '\'' +
                ", carLongitude=" + carLongitude +
                ", carLatitude=" + carLatitude +
                ", carSpeed=" + speed +
                ", carAngle=" + angle +
                ", time='" + time + '\'' +
                ", distance=" + distance +
                ", phone='" + phone + '\'' +
                ", SOURCE=" + SOURCE +
                '}';
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        // A new GBK decoder is created on each call, so no decoder state carries over between
        // messages. Charset.forName throws if the runtime lacks GBK.
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        // The short after clientNum is read only to skip it; removing this read would misalign
        // every later field.
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.orderId = buffer.getString(decoder);
        this.businessNumber = buffer.getString(decoder);
        // type is a single byte between two strings; reading it with a wider getter would shift
        // number and everything after it.
        this.type = buffer.get();
        this.number = buffer.getString(decoder);
        this.company = buffer.getString(decoder);
        this.carType = buffer.getString(decoder);
        this.carColour= buffer.getString(decoder);
        // Four doubles follow in a row: car longitude before latitude, then speed and angle.
        this.carLongitude = buffer.getDouble();
        this.carLatitude = buffer.getDouble();
        this.speed = buffer.getDouble();
        this.angle = buffer.getDouble();
        this.time = buffer.getString(decoder);
        this.distance = buffer.getDouble();
        this.phone = buffer.getString(decoder);
        // SOURCE is the final read, and isEnd is set only after every field parsed, so a read that
        // throws leaves isEnd as it was.
        this.SOURCE = buffer.getInt();
        this.isEnd=true;
    }
}
