/*
 * Builds the Retrofit client with a Gson converter and an RxJava call adapter, and offers two
 * transformers to compose onto service observables. flatResult first checks the reply's msg, then
 * reuses applySchedulers. A caller therefore receives either the datas list or an ApiException on
 * the main thread.
 */
package com.sellatro.traffic.http;

import android.content.Context;
import android.text.TextUtils;

import com.sellatro.commonlib.http.ApiException;
import com.sellatro.traffic.entry.Response;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonClient {

    public Retrofit getRetrofit(Context context) {
        // The traffic.http system property is read on every call, with a fixed default when it is
        // unset, so setting it before a client is built redirects that client's requests. A new
        // Retrofit instance is built each time.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("traffic.http", "http://203.0.113.20:8888/hzgj/common/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Requests off the main thread, results on it.
     */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps a list reply; a msg other than "0" is a failure.
     */
    public <T> Observable.Transformer<Response<T>, List<T>> flatResult() {
        // TextUtils.equals treats null as unequal to "0", so a reply with no msg becomes an
        // ApiException whose message is null.
        return observable -> observable
                .flatMap(response -> TextUtils.equals("0", response.getMsg())
                        ? Observable.just(response.getDatas())
                        : Observable.<List<T>>error(new ApiException(response.getMsg())))
                .compose(this.<List<T>>applySchedulers());
    }
}
