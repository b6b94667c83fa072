/*
 * Parses the agreement reply body. After the shared header (a GBK clientNum string, a skipped
 * short, and the reqnum short), it reads one more GBK string into type.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class AgreementMessage extends BaseMessage{
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AgreementMessage{" +
                "type='" + type + '\'' +
                '}';
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        // The short is read only to move past it; dropping this call would shift reqnum and type.
        // Unlike several replies here, isEnd is not set, and type is a string rather than a byte.
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.type = buffer.getString(decoder);
    }
}
