/*
 * Decodes a car position reply as three doubles after the header, in the order longitude,
 * latitude, speed, and marks the frame as the end of the reply.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Car position reply: longitude, latitude and speed.
 */
public class TaxiAddressMessage extends BaseMessage {

    private double latitude;
    private double longitude;
    private double speed;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        // Longitude precedes latitude on the wire. Swapping these two reads would silently
        // transpose the car's position, because nothing here checks the ranges.
        this.longitude = buffer.getDouble();
        this.latitude = buffer.getDouble();
        this.speed = buffer.getDouble();
        this.isEnd = true;
    }
}
