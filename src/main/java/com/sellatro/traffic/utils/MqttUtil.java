/*
 * Holds one process-wide MQTT client and its connect options, which the constructor of the lazily
 * created singleton sets up. subscribe connects if needed, subscribes to a topic at QoS 0 and
 * stores a single listener. messageArrived parses each payload into an MqttBean for that listener.
 * The static send publishes point-to-point text on a shared topic, and unSubscribe ends the topic
 * and drops the listener.
 */
package com.sellatro.traffic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sellatro.commonlib.utils.NetworkUtil;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.entry.MqttBean;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttUtil implements MqttCallback {

    private static MqttUtil mMqttUtil;

    /**
     * Static, so the static send uses the same connection that the singleton opened.
     */
    private static MqttClient mMqttClient;

    //地址
    private final String IP = System.getProperty("traffic.mqtt", "tcp://203.0.113.10:1883");
    private String userName = "YOUR_MQTT_USERNAME";//账号
    private String password = "YOUR_MQTT_PASSWORD";//密码
    private String phone;//身份id

    public static MqttUtil getInstance() {
        if (mMqttUtil == null) {
            mMqttUtil = new MqttUtil();
        }
        return mMqttUtil;
    }

    private static MqttConnectOptions options;

    public MqttUtil() {
        init();
    }

    private void init() {
        try {
            // The user's account is the MQTT client id, so each account uses its own client id.
            phone = UserInfoUtil.getAccount(BaseApplication.getInstance());
            mMqttClient = new MqttClient(IP, phone, new MemoryPersistence());
            //创建连接设置对象
            options = new MqttConnectOptions();
            options.setUserName(userName);
            options.setPassword(password.toCharArray());
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // A clean session keeps no subscriptions across reconnects, which is why connected
            // subscribes again after connecting.
            options.setCleanSession(true);
            mMqttClient.setCallback(this);
            mMqttClient.connect(options);
        } catch (Exception e) {
            // Connection failures are only printed, so the singleton still exists even when it is
            // not connected.
            e.printStackTrace();
        }
    }

    //取消主题订阅
    public void unSubscribe(String uId) {
        // While disconnected only the listener is cleared; else it is cleared after a successful
        // unsubscribe.
        if (mMqttClient.isConnected()) {
            try {
                mMqttClient.unsubscribe(uId);
                if (mOnMqttListener != null){
                    mOnMqttListener = null;
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            mOnMqttListener = null;
        }
    }

    /**
     * When disconnected, the client reconnects only if a network is available; otherwise nothing
     * happens and nothing is subscribed.
     */
    public void connected(final String uId) {
        if (mMqttClient.isConnected()) {
            try {
                mMqttClient.subscribe(uId, 0);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            if (NetworkUtil.hasNetwork(BaseApplication.getInstance())){
                try {
                    mMqttClient.connect(options);
                    mMqttClient.subscribe(uId, 0);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty: a lost connection is only restored by a later connected or subscribe call.
     */
    @Override
    public void connectionLost(Throwable throwable) {
    }

    public interface OnMqttListener{//定义接口
        void getMessage(MqttBean msg);
    }

    private OnMqttListener mOnMqttListener;

    /**
     * Only one listener is kept, so a new subscribe replaces the listener from the previous one.
     */
    public MqttUtil subscribe(String uId, OnMqttListener listener){
        connected(uId);
        this.mOnMqttListener = listener;
        return mMqttUtil;
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {//回调接口，并转换字符串
        if (mOnMqttListener != null){
            // The payload is decoded as UTF-8 and trimmed before parsing; JSON that does not parse
            // is dropped, so it does not break the client's connection.
            MqttBean bean;
            try {
                bean = new Gson().fromJson(new String(mqttMessage.getPayload(), "utf-8").trim(), MqttBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }
            mOnMqttListener.getMessage(bean);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    //uId：消息接收者的ID 点对点方式
    public static void send(String uid, String msg) {
        if (mMqttClient.isConnected()){
            try {
                msg = uid + "@" + msg;
                MqttMessage message = new MqttMessage(msg.getBytes("utf-8"));
                message.setQos(0);
                mMqttClient.publish("one_to_one/PTP", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // While disconnected the message is dropped after a toast and is not queued.
            ToastUtil.showToast(BaseApplication.getInstance(), "网络异常，链接已断开");
        }
    }
}
