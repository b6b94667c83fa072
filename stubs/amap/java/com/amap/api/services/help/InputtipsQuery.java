// Stands in for AMap's search services: what Inputtips looks for.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String mKeyword;
    final String mCity;
    boolean mCityLimit;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword == null ? "" : keyword.trim();
        mCity = city == null ? "" : city;
    }

    /** true: only places of the query's city */
    public void setCityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
    }
}
