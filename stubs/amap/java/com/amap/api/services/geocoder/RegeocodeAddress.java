// Stands in for AMap's search services: the city and district of a reverse-geocoded point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String mCity;
    private final String mDistrict;

    RegeocodeAddress(String city, String district) {
        mCity = city;
        mDistrict = district;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
