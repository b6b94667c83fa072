/*
 * Singleton facade that turns each version, taxi and order request into a body for the TCP
 * OnlineApi and returns that socket's reply as an Observable. Every method follows the same steps:
 * fill an IoBuffer with fields, flip it, copy the written bytes into an array, frame them with
 * EncodeZeMsg under a request command byte, and pass the frame to sendData for one message or to
 * sendDataList for a list. Strings are GBK-encoded and followed by a 0 byte. Any exception while
 * building the body, such as one caused by a null string argument, is printed, and the method
 * returns null instead of an Observable.
 */
package com.sellatro.traffic.tcp;

import com.amap.api.services.route.RouteSearch;
import com.sellatro.commonlib.tcp.buff.IoBuffer;
import com.sellatro.traffic.tcp.message.VersionMessage;
import com.sellatro.traffic.tcp.message.taxi.AgreementMessage;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;
import com.sellatro.traffic.tcp.message.taxi.CancelOrderMessage;
import com.sellatro.traffic.tcp.message.taxi.CarListMessage;
import com.sellatro.traffic.tcp.message.taxi.EvaluateMessage;
import com.sellatro.traffic.tcp.message.taxi.ImgMessage;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;
import com.sellatro.traffic.tcp.message.taxi.OrderMessage;
import com.sellatro.traffic.tcp.message.taxi.OrderTypeMessage;
import com.sellatro.traffic.tcp.message.taxi.QueListMessage;
import com.sellatro.traffic.tcp.message.taxi.TaxiAddressMessage;

import java.util.List;

import rx.Observable;

public class OnlineClient {

    private static OnlineClient mOnlineClient;

    private OnlineApi mOnlineApi;

    private OnlineClient() {
        // One socket object is created with the singleton, so all requests made through it share
        // that object.
        mOnlineApi = new OnlineApi();
    }

    public static OnlineClient getInstance() {
        if (mOnlineClient == null) {
            mOnlineClient = new OnlineClient();
        }
        return mOnlineClient;
    }

    /**
     * Acts on the shared socket, so it affects every caller of this singleton.
     */
    public void onClear() {
        mOnlineApi.onClear();
    }

    public Observable<VersionMessage> getVersion() {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            // The body is "1" plus its terminator, 2 bytes, so EncodeZeMsg writes a length of 18
            // into a 23-byte frame.
            body.put("1".getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            // Here the byte passed to sendData is 0x10 above the frame's command byte (0x37
            // against 0x27), as in most methods below. getQueList, getImgUrl and isAgreement use
            // the same byte for both.
            return mOnlineApi.sendData((byte) 0x37, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x27));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers must check for null, because a failure while building the body skips the
        // request.
        return null;
    }

    public Observable<List<CarListMessage>> getCarList(String localCity, double latitude, double longitude) {
        IoBuffer body;
        byte[] bodys;

        // The buffer is a fixed 255 bytes without auto-expand, so the city, its terminator and two
        // 8-byte doubles must fit in it.
        body = IoBuffer.allocate(255);
        try {
            body.put(localCity.getBytes("gbk")).put((byte) 0);
            // Longitude goes first, even though the parameters list latitude first.
            body.putDouble(longitude);
            body.putDouble(latitude);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            // sendDataList pairs with a List observable. Replies for list commands are handled by
            // BuffToList, one item per frame, until a frame with no body arrives.
            return mOnlineApi.sendDataList((byte) 0x15, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x05));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<List<JourneyListMessage>> getJourneyList(String phone, byte type) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);
            // type is written as a single raw byte right after the phone's terminator.
            body.put(type);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendDataList((byte) 0x18, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x08));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<EvaluateMessage> submitEvaluate(String orderId, byte scale, String comment) {
        IoBuffer body;
        byte[] bodys;

        // Only this method turns on auto-expand, so a long comment can grow the body past 255
        // bytes.
        body = IoBuffer.allocate(255).setAutoExpand(true);
        try {
            body.put(orderId.getBytes("gbk")).put((byte) 0);
            // scale is one raw byte placed between the two strings.
            body.put(scale);
            body.put(comment.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x35, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x25));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<CancelOrderMessage> cancelOrder(String phone, String id) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);
            body.put(id.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x38, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x28));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<CancelOrderMessage> cancelTaxi(String phone, String orderId, String number) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);
            body.put(orderId.getBytes("gbk")).put((byte) 0);
            body.put(number.getBytes("gbk")).put((byte) 0);
            // The body ends with a 4-byte int of value 2 after the three strings.
            body.putInt(2);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x1b, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x0b));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<OrderMessage> getOrder(String orderId) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            // An orderId of "A1" gives a 3-byte body: two GBK bytes and the terminator.
            body.put(orderId.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x51, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x41));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<OrderTypeMessage> getOrderType(String phone) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x52, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x42));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<CallTaxiMessage> callTaxi(String phone, List<String> addressNames, RouteSearch.FromAndTo ft, String orderId, String time) {
        IoBuffer body;
        byte[] bodys;

        // Fixed 255 bytes: the four 8-byte doubles take 32, so the strings, terminators and raw
        // zero bytes share the remaining 223.
        body = IoBuffer.allocate(255);
        try {
            // Body order: phone, start longitude and latitude, orderId, the first two
            // addressNames, phone again, a 0 byte, an empty string, a 0 byte, time, a 0 byte, then
            // destination longitude and latitude.
            body.put(phone.getBytes("gbk")).put((byte) 0);

            // start point
            body.putDouble(ft.getFrom().getLongitude());
            body.putDouble(ft.getFrom().getLatitude());
            body.put(orderId.getBytes("gbk")).put((byte) 0);

            // addressNames needs at least two entries; a shorter list throws, which is caught and
            // makes the method return null.
            body.put(addressNames.get(0).getBytes("gbk")).put((byte) 0);
            body.put(addressNames.get(1).getBytes("gbk")).put((byte) 0);

            body.put(phone.getBytes("gbk")).put((byte) 0);
            body.put((byte) 0);
            // The empty string adds no bytes, so only its 0 terminator is written.
            body.put("".getBytes("gbk")).put((byte) 0);

            body.put((byte) 0);
            body.put(time.getBytes("gbk")).put((byte) 0);

            // destination
            body.put((byte) 0);
            body.putDouble(ft.getTo().getLongitude());
            body.putDouble(ft.getTo().getLatitude());
            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x13, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x03));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<TaxiAddressMessage> getTaxiAddress(String phone, String orderId, String number) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);
            body.put(orderId.getBytes("gbk")).put((byte) 0);
            body.put(number.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x19, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x09));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<QueListMessage> getQueList(String phone) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x81, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x81));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<ImgMessage> getImgUrl() {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            // The body is a single 0 byte, the terminator of an empty string.
            body.put("".getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x61, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x61));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<AgreementMessage> isAgreement(String phone) {
        IoBuffer body;
        byte[] bodys;

        body = IoBuffer.allocate(255);
        try {
            body.put(phone.getBytes("gbk")).put((byte) 0);
            // A fixed "1" with its terminator follows the phone.
            body.put("1".getBytes("gbk")).put((byte) 0);

            body.flip();
            bodys = new byte[body.remaining()];
            body.get(bodys);

            return mOnlineApi.sendData((byte) 0x62, mOnlineApi.EncodeZeMsg(bodys, (byte) 0x62));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
