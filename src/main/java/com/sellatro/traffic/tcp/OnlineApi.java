/*
 * Frames outgoing requests and decodes incoming replies for the BaseSocket-based TCP link.
 * EncodeZeMsg places a body between 0xFF 0x59 and 0xFF 0x5A, together with a command byte, a
 * length, a fixed NUL-terminated 8-character string, two zero shorts and a one-byte checksum.
 * onResponse checks the header, maps the command byte to a TCPEnum and hands the buffer to
 * BuffToData or BuffToList. Those two deliver parsed messages to the subscriber stored in
 * mSubscribers under the enum's cmd1.
 */
package com.sellatro.traffic.tcp;

import android.support.annotation.NonNull;

import com.sellatro.commonlib.http.ApiException;
import com.sellatro.commonlib.tcp.BaseSocket;
import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.commonlib.tcp.message.BaseMessage;
import com.sellatro.traffic.BaseApplication;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.UnsupportedEncodingException;

public class OnlineApi extends BaseSocket {

    public OnlineApi() {
        super(BaseApplication.getInstance());
    }

    @Override
    protected byte[] EncodeZeMsg(byte[] msg, byte cmd) throws UnsupportedEncodingException {

        // The length is 7 + body + 8 + 1, which is 16 more than the body. A 2-byte body gives 18,
        // while the whole frame is 2+1+2+9+2+2+2+1+2 = 23 bytes.
        int len = 7 + msg.length + "33010001".getBytes().length + 1;

        IoBuffer buff = IoBuffer.allocate(2048).setAutoExpand(true);

        buff.put((byte) 0xFF);
        buff.put((byte) 0x59);

        buff.put(cmd);

        buff.putShort((short) len);

        buff.put("33010001".getBytes("gbk"));
        buff.put((byte) 0);

        buff.putShort((short) 0);

        buff.putShort((short) 0);

        buff.put(msg);

        // Sums every byte from the command byte to the end of the body, wrapping in byte
        // arithmetic, so the header, the checksum itself and the trailer are left out.
        buff.put(getSum(buff, 2, buff.position() - 2));

        buff.put((byte) 0xFF);
        buff.put((byte) 0x5A);

        buff.flip();
        byte[] frame = new byte[buff.remaining()];
        buff.get(frame);

        return frame;
    }

    private static byte getSum(IoBuffer msg, int start, int len) {
        // Starts with the byte at start and adds the len-1 bytes that follow it.
        byte result = msg.get(start);
        for (int i = 1; i < len; i++) {
            result += msg.get(start + i);
        }
        return result;
    }

    private <T extends BaseMessage> void BuffToData(IoBuffer buff, TCPEnum tcpe) {
        if (mSubscribers.get(tcpe.getCmd1()) == null) return;
        // Reads the length field. Under the formula in EncodeZeMsg, a value of 16 or less means an
        // empty body, which only completes the stream and emits no item.
        if (buff.getShort() > 16) {
            try {
                T resultBean = (T) tcpe.getClazz().newInstance();
                resultBean.setMessageContent(buff);
                mSubscribers.get(tcpe.getCmd1()).onNext(resultBean);
                // A single-message reply ends the stream right after its one item.
                mSubscribers.get(tcpe.getCmd1()).onCompleted();
            } catch (Exception e) {
                mSubscribers.get(tcpe.getCmd1()).onError(new ApiException("数据解析异常!"));
            }
        } else {
            mSubscribers.get(tcpe.getCmd1()).onCompleted();
        }
    }

    private <T extends BaseMessage> void BuffToList(IoBuffer buff, TCPEnum tcpe) {
        if (mSubscribers.get(tcpe.getCmd1()) == null) return;
        // List replies arrive one item per frame and leave the stream open. A frame with no body
        // completes it, so the items are complete only once that closing frame arrives.
        if (buff.getShort() > 16) {
            try {
                T resultBean = (T) tcpe.getClazz().newInstance();
                resultBean.setMessageContent(buff);
                mSubscribers.get(tcpe.getCmd1()).onNext(resultBean);
            } catch (Exception e) {
                mSubscribers.get(tcpe.getCmd1()).onError(new ApiException("数据解析异常!"));
            }
        } else {
            mSubscribers.get(tcpe.getCmd1()).onCompleted();
        }
    }


    @Override
    public void onConnected(SocketClient client) {

    }

    @Override
    public void onDisconnected(SocketClient client) {

    }

    @Override
    public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket) {
        byte[] buf = responsePacket.getData();
        IoBuffer buff = IoBuffer.allocate(buf.length).setAutoExpand(true);
        buff.put(buf);
        buff.flip();

        if (buff.remaining() < 9) return;
        // header bytes 0xFF 0x59
        if (buff.getShort() != -167) return;

        TCPEnum tcpe = TCPEnum.getTCPEnum(buff.get());
        if (!tcpe.isList()) {
            BuffToData(buff, tcpe);
        } else {
            BuffToList(buff, tcpe);
        }
    }
}
