/*
 * Read-only holder of one msg string, which has no setter.
 */
package com.sellatro.traffic.entry.online;

public class ControlsBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
