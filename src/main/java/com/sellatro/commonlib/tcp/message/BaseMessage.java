package com.sellatro.commonlib.tcp.message;

import com.sellatro.commonlib.tcp.buff.IoBuffer;

import java.nio.charset.CharacterCodingException;

/** a decoded reply of the taxi server */
public abstract class BaseMessage {

    protected String clientNum;
    protected short reqnum;
    protected boolean isEnd;

    /** reads the reply's body from the buffer */
    public abstract void setMessageContent(IoBuffer buffer) throws CharacterCodingException;
}
