/*
 * Mutable holder for an order passed between screens. Every field starts at its Java default, so
 * an unset type reads 0, which matches neither payment code, and an unset sum reads 0.0f.
 */
package com.sellatro.traffic.entry;

/**
 * An order to rate and pay; type is the chosen payment (1 支付宝, 2 工行), sum the fare.
 */
public class OrderBean {

    private String orderId;
    private String phone;
    private String number;
    private int type;
    /**
     * The fare is a float, so amounts with cents are only approximated. For example, 0.1f is not
     * exactly a tenth.
     */
    private float sum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }
}
