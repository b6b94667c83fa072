/*
 * Parses one journey record: order id, phone, company, state and end strings, a coordinate pair,
 * order time, number, order type, two single-byte codes and two float sums. The read order in
 * setMessageContent is the wire layout, with longitude read before latitude. The class is
 * Serializable and, unlike the call-taxi, evaluate and order replies, does not set isEnd after
 * parsing.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.io.Serializable;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Serialization covers only fields of Serializable classes. If BaseMessage is not Serializable,
 * clientNum and reqnum are left out, and deserializing needs BaseMessage's no-argument
 * constructor.
 */
public class JourneyListMessage extends BaseMessage implements Serializable {


    private String orderId;
    /**手机号码*/
    private String phone;
    /**预约公司*/
    private String company;
    /**订单状态*/
    private String orderState;
    /**结束时间*/
    private String orderEnd;
    /**纬度*/
    private double latitude ;
    /**经度*/
    private double longitude ;
    /**订单时间*/
    private String orderTime;
    /**车牌号*/
    private String number;
    private String orderType;
    /**
     * evaluateType and payType hold raw signed bytes exactly as read, with no mapping applied.
     */
    private byte evaluateType;
    private byte payType;
    /**
     * sumPhone and sumTaxi are floats and are the last two reads of the body.
     */
    private float sumPhone;
    private float sumTaxi;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderEnd() {
        return orderEnd;
    }

    public void setOrderEnd(String orderEnd) {
        this.orderEnd = orderEnd;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public byte getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(byte evaluateType) {
        this.evaluateType = evaluateType;
    }

    public byte getPayType() {
        return payType;
    }

    public void setPayType(byte payType) {
        this.payType = payType;
    }

    public float getSumPhone() {
        return sumPhone;
    }

    public void setSumPhone(float sumPhone) {
        this.sumPhone = sumPhone;
    }

    public float getSumTaxi() {
        return sumTaxi;
    }

    public void setSumTaxi(float sumTaxi) {
        this.sumTaxi = sumTaxi;
    }

    @Override
    public String toString() {
        return "JourneyListMessage{" +
                "orderId='" + orderId + '\'' +
                ", phone='" + phone + '\'' +
                ", company='" + company + '\'' +
                ", orderState='" + orderState + '\'' +
                ", orderEnd='" + orderEnd + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", orderTime='" + orderTime + '\'' +
                ", number='" + number + '\'' +
                ", orderType='" + orderType + '\'' +
                ", evaluateType=" + evaluateType +
                ", payType=" + payType +
                ", sumPhone=" + sumPhone +
                ", sumTaxi=" + sumTaxi +
                '}';
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {

        // Every string field is decoded with this GBK decoder; the declared
        // CharacterCodingException comes from that decoding.
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        // This short is read only to skip it; dropping the read would shift reqnum and all payload
        // fields.
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.orderId = buffer.getString(decoder);
        this.phone = buffer.getString(decoder);
        this.company = buffer.getString(decoder);
        this.orderState = buffer.getString(decoder);
        this.orderEnd = buffer.getString(decoder);
        // Longitude is read before latitude, the reverse of the field and toString order; swapping
        // these two lines would swap the coordinates.
        this.longitude = buffer.getDouble();
        this.latitude = buffer.getDouble();
        this.orderTime = buffer.getString(decoder);
        this.number = buffer.getString(decoder);
        this.orderType = buffer.getString(decoder);
        // Two single bytes come before the floats; reading either one wider would shift sumPhone
        // and sumTaxi.
        this.evaluateType= buffer.get();
        this.payType = buffer.get();
        this.sumPhone = buffer.getFloat();
        // isEnd is not touched, so it keeps whatever value it had before parsing.
        this.sumTaxi = buffer.getFloat();
    }
}
