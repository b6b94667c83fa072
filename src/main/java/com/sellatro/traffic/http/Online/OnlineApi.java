/*
 * Declares the Retrofit HTTP endpoints as form-encoded POSTs whose replies arrive as RxJava 1
 * Observables; the http OnlineClient creates the proxy and adds scheduling.
 */
package com.sellatro.traffic.http.Online;

import com.google.gson.JsonObject;
import com.sellatro.traffic.entry.Response;
import com.sellatro.traffic.entry.online.CameraBean;
import com.sellatro.traffic.entry.online.CodeBean;
import com.sellatro.traffic.entry.online.CompleteBean;
import com.sellatro.traffic.entry.online.ControlsBean;
import com.sellatro.traffic.entry.online.OnClickBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OnlineApi {
    @FormUrlEncoded
    @POST("getCode")
    Observable<CodeBean> getCode(@Field("phone") String phone);

    /**
     * The JsonObject goes out as a single form field named postData, turned into text by
     * Retrofit's string conversion.
     */
    @FormUrlEncoded
    @POST("djlCount")
    Observable<OnClickBean> onClick(@Field("postData") JsonObject json);

    /**
     * The reply is wrapped in Response, and OnlineClient.getCameraList unwraps it into a list.
     */
    @FormUrlEncoded
    @POST("getVideoMonitor")
    Observable<Response<CameraBean>> getCameraList(@Field("postData") JsonObject json);

    @FormUrlEncoded
    @POST("perfectInfo")
    Observable<CompleteBean> setComplete(@Field("phone") String phone, @Field("xm") String xm, @Field("cphm") String cphm);

    @FormUrlEncoded
    @POST("carControl")
    Observable<ControlsBean> getTrafficControls(@Field("phone") String phone);
}
