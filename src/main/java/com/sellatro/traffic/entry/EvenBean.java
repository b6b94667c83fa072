package com.sellatro.traffic.entry;

/**
 * EventBus event: state 1 refreshes the user's screens, state 3 asks to dial msg.
 */
public class EvenBean {

    private int state;
    private String msg;

    public EvenBean(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
