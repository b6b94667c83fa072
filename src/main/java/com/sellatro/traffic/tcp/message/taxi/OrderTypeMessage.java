/*
 * Fills orderId and a one-byte state from the buffer after the shared header; with no setters,
 * setMessageContent is the only way shown here to change them.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Order state reply: the order id and a one-byte state.
 */
public class OrderTypeMessage extends BaseMessage {

    private String orderId;
    private byte type;

    public String getOrderId() {
        return orderId;
    }

    public byte getType() {
        return type;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.orderId = buffer.getString(decoder);
        // The state is one signed byte, so wire values from 0x80 up read as negative numbers.
        this.type = buffer.get();
        this.isEnd = true;
    }
}
