package com.sellatro.traffic.entry;

/**
 * JSON of a trip-progress MQTT message: statu 1 = trip completed.
 */
public class MqttBean {

    private int statu;
    /** 行驶里程(米) */
    private String distance;
    /** 里程价格(元) */
    private String price;

    public int getStatu() {
        return statu;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }
}
