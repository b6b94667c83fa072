/*
 * Read-only holder of one msg string, which can only be set reflectively.
 */
package com.sellatro.traffic.entry.online;

public class OnClickBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
