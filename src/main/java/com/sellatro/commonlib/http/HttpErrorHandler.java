package com.sellatro.commonlib.http;

import android.content.Context;

import com.sellatro.commonlib.utils.ToastUtil;

public class HttpErrorHandler {

    /** toasts an ApiException's message, or a network error for anything else */
    public static void handle(Context context, Throwable e) {
        ToastUtil.showToast(context, e instanceof ApiException ? e.getMessage() : "网络异常，请重新再试");
    }
}
