package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * One nearby car of the car list: its plate and position. Like JourneyListMessage it never sets
 * isEnd; the list ends with a short frame.
 */
public class CarListMessage extends BaseMessage {

    private String number;
    private double latitude;
    private double longitude;

    public String getNumber() {
        return number;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.number = buffer.getString(decoder);
        // longitude first, as in the other replies
        this.longitude = buffer.getDouble();
        this.latitude = buffer.getDouble();
    }
}
