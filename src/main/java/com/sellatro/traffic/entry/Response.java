package com.sellatro.traffic.entry;

import java.util.List;

/**
 * HTTP list reply: msg "0" means success, otherwise msg tells the failure.
 */
public class Response<T> {

    private String msg;
    private List<T> datas;

    public String getMsg() {
        return msg;
    }

    public List<T> getDatas() {
        return datas;
    }
}
