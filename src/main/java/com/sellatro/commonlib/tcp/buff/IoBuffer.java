/*
 * Thin wrapper over the Apache MINA IoBuffer: each method passes straight to the wrapped buffer.
 * The put and flip methods return this, so calls can be chained. The usual order is allocate,
 * setAutoExpand(true), put the values, flip, then read. Reads and writes share one position.
 */
package com.sellatro.commonlib.tcp.buff;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;

/** the auto-expanding byte buffer of the TCP messages, handed on to Apache MINA's IoBuffer */
public class IoBuffer {

    /**
     * Reachable only through allocate, since the constructor is private.
     */
    private final org.apache.mina.core.buffer.IoBuffer mBuf;

    private IoBuffer(org.apache.mina.core.buffer.IoBuffer buf) {
        mBuf = buf;
    }

    public static IoBuffer allocate(int capacity) {
        return new IoBuffer(org.apache.mina.core.buffer.IoBuffer.allocate(capacity));
    }

    public IoBuffer setAutoExpand(boolean autoExpand) {
        mBuf.setAutoExpand(autoExpand);
        return this;
    }

    public IoBuffer put(byte b) {
        mBuf.put(b);
        return this;
    }

    public IoBuffer put(byte[] src) {
        mBuf.put(src);
        return this;
    }

    public IoBuffer putShort(short value) {
        mBuf.putShort(value);
        return this;
    }

    public IoBuffer putInt(int value) {
        mBuf.putInt(value);
        return this;
    }

    public IoBuffer putDouble(double value) {
        mBuf.putDouble(value);
        return this;
    }

    public byte get() {
        return mBuf.get();
    }

    /**
     * Absolute read: the position does not move.
     */
    public byte get(int index) {
        return mBuf.get(index);
    }

    public IoBuffer get(byte[] dst) {
        mBuf.get(dst);
        return this;
    }

    public short getShort() {
        return mBuf.getShort();
    }

    public int getInt() {
        return mBuf.getInt();
    }

    public float getFloat() {
        return mBuf.getFloat();
    }

    public double getDouble() {
        return mBuf.getDouble();
    }

    /** a NUL-terminated string; the NUL is consumed */
    public String getString(CharsetDecoder decoder) throws CharacterCodingException {
        return mBuf.getString(decoder);
    }

    /**
     * Sets the limit to the current position and the position to zero, which turns a written
     * buffer into one ready for reading.
     */
    public IoBuffer flip() {
        mBuf.flip();
        return this;
    }

    public int remaining() {
        return mBuf.remaining();
    }

    public int position() {
        return mBuf.position();
    }
}
