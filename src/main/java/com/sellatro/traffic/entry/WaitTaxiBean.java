/*
 * Mutable event that the caller fills through setters before posting. Every field stays null or 0
 * until it is set, so a bean posted without setType(333) is ignored by TaxiActivity. That class
 * passes getAddress and getFromAndTo unchanged to WaitTaxiActivity.
 */
package com.sellatro.traffic.entry;

import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;

/**
 * EventBus event: type 333 asks TaxiActivity to call a taxi for the address list and route.
 */
public class WaitTaxiBean {

    private int type;
    private ArrayList<String> address;
    private RouteSearch.FromAndTo fromAndTo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<String> address) {
        this.address = address;
    }

    public RouteSearch.FromAndTo getFromAndTo() {
        return fromAndTo;
    }

    public void setFromAndTo(RouteSearch.FromAndTo fromAndTo) {
        this.fromAndTo = fromAndTo;
    }
}
