/*
 * Decodes a cancel reply: the header, the phone as a GBK string, then the type byte. A further
 * byte and a short are read and discarded before isEnd is set. The setters let the message be
 * filled by hand without a frame, and toString shows only the phone and the type.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Cancel reply holding a phone number and a one-byte type.
 */
public class CancelOrderMessage extends BaseMessage{
    private String phone;
    private byte type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CancelOrderMessage{" +
                "phone='" + phone + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {

        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.phone = buffer.getString(decoder);
        this.type = buffer.get();
        // The trailing byte and short are consumed but not kept. Removing these reads would leave
        // the buffer positioned before them.
        buffer.get();
        buffer.getShort();
        this.isEnd = true;
    }

}
