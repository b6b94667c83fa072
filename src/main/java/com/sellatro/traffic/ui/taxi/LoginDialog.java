/*
 * Shows a modal login dialog in which the user enters a phone number, requests a verification code
 * and then signs in. Requesting a code starts a sixty-second countdown on the request button and
 * asks OnlineClient for a CodeBean, which is stored along with the phone it was requested for. The
 * positive button checks the typed phone and code against that stored bean. On a match it saves
 * the account details through UserInfoUtil, posts an EventBus event, calls the optional listener
 * and dismisses. Call show() before any button can fire, since both buttons act on the dialog it
 * builds.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.entry.online.CodeBean;
import com.sellatro.traffic.http.Online.OnlineClient;
import com.sellatro.traffic.utils.UserInfoUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDialog {

    /**
     * 监听器
     */
    public interface OnPositiveListener {
        void callback(CodeBean bean);
    }

    private OnPositiveListener mOnPositiveListener;

    public static LoginDialog create(Context context) {
        return new LoginDialog(context);
    }

    @BindView(R.id.login_phone)
    TextView mPhone;
    @BindView(R.id.login_code)
    TextView mCode;
    @BindView(R.id.login_get_code)
    TextView mGCode;

    private ProgressDialog mProgressDialog;
    private Context mContext;
    private Subscription mTimerSubscription;
    private MaterialDialog mDialog;
    private MaterialDialog.Builder mBuilder;
    private CodeBean mCodeBean;

    public LoginDialog(Context context) {
        this.mContext = context;
        mBuilder = new MaterialDialog.Builder(context);
        mBuilder.title("登录");
        // With autoDismiss off, the buttons never close the dialog by themselves, so a failed
        // login check keeps it open and each handler dismisses explicitly.
        mBuilder.autoDismiss(false);
        mBuilder.cancelable(false);
        mBuilder.titleGravity(GravityEnum.CENTER);
        mBuilder.negativeText("取消");
        mBuilder.onNegative((dialog, which) -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
        mBuilder.positiveText("登录");
        mBuilder.onPositive((dialog, which) -> login());
        // Stops the countdown on any dismissal so its ticks no longer update the button after the
        // dialog closes.
        mBuilder.dismissListener(dialog -> {
            if (mTimerSubscription != null) {
                mTimerSubscription.unsubscribe();
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.login_dialog, null);
        mBuilder.customView(view, false);
        ButterKnife.bind(this, view);
    }

    public void show() {
        mDialog = mBuilder.build();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog 90% of the screen width, for example 972 pixels on a 1080-pixel-wide
        // display.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(lp);
        mDialog.show();
    }

    @OnClick(R.id.login_get_code)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_get_code:
                // Only exactly 11 characters pass; an empty field and a wrong length get different
                // prompts.
                if (mPhone.getText().length() != 11) {
                    ToastUtil.showToast(mContext, TextUtils.isEmpty(mPhone.getText()) ? "请输入手机号码" : "请输入正确的手机号码");
                    return;
                }
                startTimer();
                break;
        }
    }

    private void login() {
        if (TextUtils.isEmpty(mPhone.getText())) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(mCode.getText())) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }

        if (mCodeBean == null) {
            ToastUtil.showToast(mContext, "请先获取验证码");
            return;
        }

        // Both values must match. The phone is compared with the one saved when the code was
        // requested, so editing the number afterwards fails, and the typed code is compared with
        // the bean's code as a string.
        if (TextUtils.equals(mPhone.getText(), mCodeBean.getPhone())
                && TextUtils.equals(mCode.getText(), "" + mCodeBean.getCode())) {
            UserInfoUtil.saveAccount(mContext, mCodeBean.getPhone());
            UserInfoUtil.saveIsLogin(mContext, true);
            List<CodeBean.DetailData> list = mCodeBean.getDetailData();
            // The XM and CPHM values come only from the first detail entry, which marks the
            // profile complete; with no entries the profile is marked incomplete.
            if (list != null && list.size() > 0) {
                UserInfoUtil.saveName(mContext, list.get(0).getXM());
                UserInfoUtil.saveNumber(mContext, list.get(0).getCPHM());
                UserInfoUtil.saveIsComplete(mContext, true);
            } else {
                UserInfoUtil.saveIsComplete(mContext, false);
            }
            EventBus.getDefault().post(new EvenBean(1, "通知我的界面更新"));
            if (mOnPositiveListener != null) {
                mOnPositiveListener.callback(mCodeBean);
            }
            mDialog.dismiss();
        } else {
            ToastUtil.showToast(mContext, "验证码不匹配");
        }

    }

    private void startTimer() {
        // Disables the button so a new request cannot start during the countdown.
        mGCode.setClickable(false);
        mGCode.setText("60秒");
        getCode();
        mTimerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long timer) -> {
                    // interval emits 0, 1, 2 and so on, once a second, so the label reads 59秒
                    // after the first second and 1秒 at tick 58. At tick 59, sixty seconds in, it
                    // shows the retry text, re-enables the button and stops the timer.
                    mGCode.setText(timer == 59 ? "重新验证" : (59 - timer) + "秒");
                    if (timer == 59) {
                        mGCode.setClickable(true);
                        // mTimerSubscription is already assigned here, because the first tick
                        // arrives a second after subscribe returns.
                        if (mTimerSubscription != null) {
                            mTimerSubscription.unsubscribe();
                        }
                    }

                });
    }

    private void getCode() {
        showProgress();
        // The phone is captured before the request, so the bean records the number the code was
        // sent for even if the field changes later.
        String phone = mPhone.getText().toString();
        OnlineClient.getInstance().getCode(phone)
                .subscribe(new Subscriber<CodeBean>() {
                    @Override
                    public void onCompleted() {
                        stopProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        stopProgress();
                        ToastUtil.showToast(mContext, "网络异常，请重新再试");
                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        Log.i("LoginDialog", "verification code received");
                        mCodeBean = codeBean;
                        mCodeBean.setPhone(phone);
                    }
                });
    }

    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("获取数据中，请稍后……");
            mProgressDialog.setCancelable(true);
        }
        // The progress dialog is created once and reused, and it is not shown again while already
        // visible.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void stopProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public LoginDialog setPositiveListener(OnPositiveListener listener) {
        mOnPositiveListener = listener;
        return this;
    }
}
