/*
 * Decodes a single-frame reply. After the header (client number, a discarded short, the request
 * number), one GBK string is stored as url and isEnd is set. The url reads null until
 * setMessageContent has run.
 */
package com.sellatro.traffic.tcp.message.taxi;

import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Image path reply: one url string.
 */
public class ImgMessage extends BaseMessage {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public void setMessageContent(IoBuffer buffer) throws CharacterCodingException {
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();
        this.clientNum = buffer.getString(decoder);
        buffer.getShort();
        this.reqnum = buffer.getShort();
        this.url = buffer.getString(decoder);
        this.isEnd = true;
    }
}
