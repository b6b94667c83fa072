// Stands in for AMap's search services: a reverse-geocoding answer.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
