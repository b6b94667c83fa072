package com.sellatro.commonlib.tcp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellatro.commonlib.http.ApiException;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The taxi server connection (host:port from the setting traffic.tcp). Each request waits in
 * mSubscribers under its reply command until the subclass hands the reply on.
 */
public abstract class BaseSocket implements SocketClientDelegate {

    protected Map<Byte, Subscriber> mSubscribers = new ConcurrentHashMap<>();
    private SocketClient mSocketClient;

    // the subclass may override the callbacks without super: the connection's own handling stays here
    private final SocketClientDelegate mDelegate = new SocketClientDelegate() {
        @Override
        public void onConnected(SocketClient client) {
            BaseSocket.this.onConnected(client);
        }

        @Override
        public void onDisconnected(SocketClient client) {
            failAll();
            BaseSocket.this.onDisconnected(client);
        }

        @Override
        public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket) {
            BaseSocket.this.onResponse(client, responsePacket);
        }
    };

    public BaseSocket(Context context) {
    }

    protected abstract byte[] EncodeZeMsg(byte[] msg, byte cmd) throws UnsupportedEncodingException;

    /** one reply to the frame, under the reply command cmd */
    public <T> Observable<T> sendData(byte cmd, byte[] data) {
        return this.<T>request(cmd, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** the items of a list reply, collected until its end frame */
    public <T> Observable<List<T>> sendDataList(byte cmd, byte[] data) {
        return this.<T>request(cmd, data).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** drops the waiting subscribers and closes the connection */
    public void onClear() {
        mSubscribers.clear();
        if (mSocketClient != null) {
            mSocketClient.disconnect();
        }
    }

    private <T> Observable<T> request(byte cmd, byte[] data) {
        return Observable.unsafeCreate((Subscriber<? super T> s) -> {
            mSubscribers.put(cmd, new Subscriber<T>() {
                @Override
                public void onNext(T t) {
                    s.onNext(t);
                }

                @Override
                public void onCompleted() {
                    mSubscribers.remove(cmd, this);
                    s.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    mSubscribers.remove(cmd, this);
                    s.onError(e);
                }
            });
            send(data);
        });
    }

    private synchronized void send(byte[] data) {
        if (mSocketClient == null || !mSocketClient.isConnected()) {
            String[] address = System.getProperty("traffic.tcp", "203.0.113.10:9600").split(":");
            mSocketClient = new SocketClient(address[0], Integer.parseInt(address[1]));
            mSocketClient.registerSocketClientDelegate(mDelegate);
            mSocketClient.connect();
        }
        if (mSocketClient.isConnected()) {
            mSocketClient.sendData(data);
        } else {
            failAll();
        }
    }

    /** the connection is gone: the waiting screens get an error instead of hanging */
    private void failAll() {
        for (Subscriber s : new ArrayList<>(mSubscribers.values())) {
            s.onError(new ApiException("网络连接失败"));
        }
    }
}
