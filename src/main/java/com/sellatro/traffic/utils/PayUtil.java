/*
 * Opens installed payment apps by package name and runs in-app payments through Billing. While a
 * payment runs, a progress dialog shows on the main thread; success is broadcast by posting the
 * order on EventBus, and failure shows a toast with the channel name. The instance is a lazily
 * created singleton that close discards along with its dialog.
 */
package com.sellatro.traffic.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.entry.OrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import stubs.pay.Billing;

public class PayUtil {

    private static PayUtil mPayUtil;

    public static PayUtil getInstance(){
        if (mPayUtil == null) {
            mPayUtil = new PayUtil();
        }
        return mPayUtil;
    }

    protected ProgressDialog mProgressDialog;

    private static final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

    public void close() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        // Clearing the singleton makes the next getInstance build a fresh instance with no dialog.
        if (mPayUtil != null) mPayUtil = null;
    }

    public void jumpWX(Context context) {
        // If starting the launch intent throws a RuntimeException, for example because the app is
        // not there, a toast appears instead.
        try {
            // 通过包名打开微信
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToast(context, "未安装该应用");
        }
    }

    public void jumpYipay(Context context) {
        try {
            // 通过包名打开翼支付
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.chinatelecom.bestpayclient");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToast(context, "未安装该应用");
        }
    }

    public void jumpICBC(Context context, OrderBean orderBean) {
        // The channel label is passed on to Billing and also used in the failure toast.
        pay(context, "工行", orderBean);
    }


    public void jumpAlipay(Activity activity, OrderBean orderBean) {
        pay(activity, "支付宝", orderBean);
    }

    private void pay(Context context, String channel, OrderBean orderBean) {
        // EvaluateDialog calls from an io thread: the dialogs and toasts go to the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> showProgress(context, "支付中....", false));
        // Billing.pay blocks the calling thread until it returns; the progress post before it and
        // the result post after it run in that order on the main looper.
        boolean paid = Billing.pay(channel, orderBean.getOrderId(), orderBean.getSum(), df.format(new Date()));
        main.post(() -> {
            stopProgress();
            if (paid) {
                // Subscribers receive the paid OrderBean itself as the event.
                EventBus.getDefault().post(orderBean);
            } else {
                ToastUtil.showToast(context, channel + "支付未完成");
            }
        });
    }

    protected void showProgress(Context context, String message, boolean cancelable) {
        // Each call replaces the stored dialog, so stopProgress only reaches the most recent one.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    protected void stopProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
