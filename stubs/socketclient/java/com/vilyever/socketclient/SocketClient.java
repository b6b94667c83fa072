// Stand-in for com.vilyever.socketclient's SocketClient: a plain TCP client over java.net.Socket.
package com.vilyever.socketclient;

import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {

    private final String mHost;
    private final int mPort;
    private SocketClientDelegate mDelegate;
    private volatile Socket mSocket;

    public SocketClient(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        mDelegate = delegate;
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    public synchronized void connect() {
        if (isConnected()) return;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(mHost, mPort), 5000);
        } catch (IOException e) {
            if (mDelegate != null) mDelegate.onDisconnected(this);
            return;
        }
        mSocket = socket;
        Thread reader = new Thread(() -> read(socket), "SocketClient-reader");
        reader.setDaemon(true);
        reader.start();
        if (mDelegate != null) mDelegate.onConnected(this);
    }

    // Frames: FF 59, command, length short (command to body), body, checksum, FF 5A
    private void read(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            int prev = 0, b;
            while ((b = in.read()) >= 0) {
                if (prev != 0xFF || b != 0x59) {
                    prev = b;
                    continue;
                }
                prev = 0;
                byte cmd = in.readByte();
                int len = in.readUnsignedShort();
                byte[] frame = new byte[len + 5];
                frame[0] = (byte) 0xFF;
                frame[1] = 0x59;
                frame[2] = cmd;
                frame[3] = (byte) (len >> 8);
                frame[4] = (byte) len;
                in.readFully(frame, 5, len);
                if (mDelegate != null) mDelegate.onResponse(this, new SocketResponsePacket(frame));
            }
        } catch (IOException e) {
            // closed by either side
        }
        if (socket == mSocket) disconnect();
    }

    public void disconnect() {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
        }
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (mDelegate != null) mDelegate.onDisconnected(this);
    }

    public void sendData(byte[] data) {
        if (!isConnected()) connect();
        Socket socket = mSocket;
        if (socket == null) return;
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            disconnect();
        }
    }
}
