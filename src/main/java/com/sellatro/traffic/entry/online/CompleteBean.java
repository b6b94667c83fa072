/*
 * Read-only holder of one msg string, which can only be filled reflectively.
 */
package com.sellatro.traffic.entry.online;

public class CompleteBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
