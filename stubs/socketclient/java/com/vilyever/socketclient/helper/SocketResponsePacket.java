// Stand-in for com.vilyever.socketclient's response packet: one whole frame FF 59 ... FF 5A.
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {

    private final byte[] mData;

    public SocketResponsePacket(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
