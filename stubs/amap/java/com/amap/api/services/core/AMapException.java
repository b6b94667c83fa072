// Stands in for AMap's search services: their answer codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** the input names no point or city the services know */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** no connection to the services */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
