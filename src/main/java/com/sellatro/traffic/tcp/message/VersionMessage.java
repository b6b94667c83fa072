/*
 * Decodes a version reply from an IoBuffer in a fixed order, reading every string with a GBK
 * decoder. A header of client number, one discarded short and the request number comes first. Then
 * come the version, one marker byte, the change text and the url. isEnd is set, so this one frame
 * ends the reply. The reads must follow the sender's field order exactly.
 */
package com.sellatro.traffic.tcp.message;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Version reply: the newest version, its marker (2 = forced upgrade), the change text and the
 * download url.
 */
public class VersionMessage extends BaseMessage {

    private String version;
    private byte marker;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public byte getMarker() {
        return marker;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        // The short between the client number and the request number is read only to advance the
        // buffer.
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.version = buffer.getString(decoder);
        this.marker = buffer.get();
        this.content = buffer.getString(decoder);
        this.url = buffer.getString(decoder);
        this.isEnd = true;
    }
}
