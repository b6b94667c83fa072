/*
 * Parses an order reply. After the shared header (clientNum, a skipped short, and reqnum), it
 * reads an int type, orderId and number strings, two float lengths, a time string and two float
 * sums, then sets isEnd. Each getter returns the parsed value unchanged.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class OrderMessage extends BaseMessage {

    /**
     * type is an int here, read with getInt, while EvaluateMessage and OrderTypeMessage read their
     * type as one byte.
     */
    private int type;
    private String orderId;
    private String number;
    /**
     * The lengths and sums each come as phone-then-taxi pairs, with each pair read back to back.
     */
    private float lengthPhone;
    private float lengthTaxi;
    private String time;
    private float sumPhone;
    private float sumTaxi;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public float getLengthPhone() {
        return lengthPhone;
    }

    public void setLengthPhone(float lengthPhone) {
        this.lengthPhone = lengthPhone;
    }

    public float getLengthTaxi() {
        return lengthTaxi;
    }

    public void setLengthTaxi(float lengthTaxi) {
        this.lengthTaxi = lengthTaxi;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
        return "OrderMessage{" +
                "type=" + type +
                ", orderId='" + orderId + '\'' +
                ", number='" + number + '\'' +
                ", lengthPhone=" + lengthPhone +
                ", lengthTaxi=" + lengthTaxi +
                ", time='" + time + '\'' +
                ", sumPhone=" + sumPhone +
                ", sumTaxi=" + sumTaxi +
                '}';
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        // A new GBK decoder for this call decodes every string field below.
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        // The body starts with this numeric field, whereas the other replies here start with a
        // string. Moving this read would shift orderId and everything after it.
        this.type = buffer.getInt();
        this.orderId = buffer.getString(decoder);
        this.number = buffer.getString(decoder);
        this.lengthPhone = buffer.getFloat();
        this.lengthTaxi = buffer.getFloat();
        this.time = buffer.getString(decoder);
        this.sumPhone = buffer.getFloat();
        this.sumTaxi = buffer.getFloat();
        // isEnd is set only after the last float is read, so a read that throws leaves it
        // unchanged.
        this.isEnd=true;
    }
}
