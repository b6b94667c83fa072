/*
 * Shows a non-cancelable dialog that rates and pays for one order and hands the results to a
 * listener. Callers reach one shared instance through getInstance, set a listener, then call show
 * with the host activity. The host later calls dismiss, which drops the shared instance and the
 * activity reference, so the next getInstance starts fresh. Submitting a rating only notifies the
 * listener. The payment buttons set the order's type and then either open a payment app directly
 * or first fetch the order amount from OnlineClient.
 */
package com.sellatro.traffic.ui.taxi;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sellatro.commonlib.http.HttpErrorHandler;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.OrderBean;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.utils.PayUtil;

import rx.schedulers.Schedulers;

public class EvaluateDialog {

    /**
     * The shared instance is created lazily by getInstance and cleared by dismiss.
     */
    private static EvaluateDialog mEvaluateDialog;

    private CommonDialog mCommonDialog;
    private OnEvaluateListener mOnEvaluateListener;
    private Activity mActivity;

    public static EvaluateDialog getInstance() {
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new EvaluateDialog();
        }
        return mEvaluateDialog;
    }

    /**
     * Cancels the progress dialog, closes PayUtil and drops both the shared instance and the
     * activity reference. The rating dialog itself is dismissed by its cancel button or by the
     * listener.
     */
    public void dismiss() {
        if (mEvaluateDialog != null) {
            mEvaluateDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        PayUtil.getInstance().close();
        mActivity = null;
    }

    public void show(Activity activity, OrderBean bean) {
        mActivity = activity;
        // mActivity is assigned before createView runs because createView inflates the layout
        // through it.
        mCommonDialog = CommonDialog.createNoButton(mActivity).setCancelable(false).setCustomView(createView(bean), false);
        mCommonDialog.show();
    }

    private View createView(OrderBean bean) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.evaluate_dialog, null);
        ((TextView) view.findViewById(R.id.evaluate_dialog_number)).setText(bean.getNumber());
        ((TextView) view.findViewById(R.id.evaluate_dialog_phone)).setText(bean.getPhone());
        EditText etText = view.findViewById(R.id.evaluate_dialog_content);
        RatingBar ratingBar = view.findViewById(R.id.evaluate_dialog_bar);
        view.findViewById(R.id.evaluate_dialog_cancel).setOnClickListener(v -> {
            mCommonDialog.dismiss();
            if (mOnEvaluateListener != null) {
                mOnEvaluateListener.OnDismiss();
            }
        });
        view.findViewById(R.id.evaluate_dialog_call).setOnClickListener(v -> callNumber(mActivity, bean.getPhone()));
        view.findViewById(R.id.evaluate_dialog_submit).setOnClickListener(v -> {
            if (mOnEvaluateListener != null) {
                // The float rating is cast to byte, which drops any fraction: 3.5 stars becomes 3.
                // The listener receives the dialog so it can dismiss it after the server replies.
                mOnEvaluateListener.OnEvaluate(mCommonDialog, (byte )  ratingBar.getRating(), etText.getText().toString());
            }
        });

        // Types 0 to 3 record the chosen payment. Only types 1 and 2 go through getOrder, because
        // those payment calls take the bean with its amount.
        view.findViewById(R.id.evaluate_dialog_yizhifu).setOnClickListener(v -> {
            bean.setType(0);
            PayUtil.getInstance().jumpYipay(mActivity);
        });
        view.findViewById(R.id.evaluate_dialog_alipay).setOnClickListener(v -> {
            bean.setType(1);
            getOrder(mActivity, bean);
        });
        view.findViewById(R.id.evaluate_dialog_icbc).setOnClickListener(v -> {
            bean.setType(2);
            getOrder(mActivity, bean);
        });
        view.findViewById(R.id.evaluate_dialog_wx).setOnClickListener(v -> {
            bean.setType(3);
            PayUtil.getInstance().jumpWX(mActivity);
        });
        return view;
    }

    private void getOrder(Activity activity, OrderBean bean) {
        showProgress(activity, "获取订单信息中....", true);
        // The request and both callbacks run on the io scheduler, which is why the toast uses the
        // application context. A sum of 0 or below shows a toast and stops. For example, a sum of
        // 25.0 with type 2 is stored on the bean and passed to jumpICBC.
        OnlineClient.getInstance().getOrder(bean.getOrderId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(message -> {
                    stopProgress();
            if (message == null) {
                return;
            }
            float sum = message.getSumTaxi();
            if (sum <= 0) {
                ToastUtil.showToast(BaseApplication.getInstance(), "订单金额有误");
                return;
            }

            bean.setSum(sum);
            if (bean.getType() == 1) {
                PayUtil.getInstance().jumpAlipay(activity, bean);
            }
            if (bean.getType() == 2) {
                PayUtil.getInstance().jumpICBC(activity, bean);
            }

        }, e -> {
            stopProgress();
            HttpErrorHandler.handle(mActivity, e);
                });
    }

    /**
     * If CALL_PHONE is not granted, the permission is requested with request code 1 and the method
     * returns, so the user must tap dial again after granting it.
     */
    private void callNumber(Activity activity, String phone) {
        CommonDialog.create(activity)
                .setTitle("是否拨打该号码?")
                .setContent("电话：" + phone)
                .setPositive("拨号", dialog -> {
                    Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    activity.startActivity(intentPhone);
                }).show();
    }

    /**
     * Returns the shared instance, so the call chains into show() when it is made on the object
     * from getInstance.
     */
    public EvaluateDialog setOnEvaluateListener(OnEvaluateListener onEvaluateListener) {
        mOnEvaluateListener = onEvaluateListener;
        return mEvaluateDialog;
    }

    public interface OnEvaluateListener {
        void OnEvaluate(CommonDialog dialog, byte level, String content);
        void OnDismiss();
    }

    protected ProgressDialog mProgressDialog;
    /**
     * 显示进度条对话框
     * 当你开始执行耗时操作，弹出此对话框提示用户
     *
     * @param msg 进度条要显示的消息
     */
    protected void showProgress(Context context, String msg, boolean cancelable) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    /**
     * 停止进度条对话框，当完成耗时操作时必须手动停止进度条
     */
    protected void stopProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
