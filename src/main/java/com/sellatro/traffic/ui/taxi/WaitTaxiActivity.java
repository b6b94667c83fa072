/*
 * Runs the taxi-ordering wait screen: it sends a call for a taxi, shows a 60-second countdown and
 * returns the server's reply to the calling activity. start packs the route and address list into
 * the Intent, business reads them back, speaks a notice and calls startWait. startWait starts the
 * ticker and callTaxi, which stores the order id and the pending request in mSubscription. If the
 * countdown runs out, stopWait drops that request, cancels the order and offers to call again.
 * Cancel, back and toolbar home all go through a confirm dialog into cancelOrder, and onDestroy
 * releases both subscriptions and the speech engine.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.route.RouteSearch;
import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.utils.UserInfoUtil;
import com.sellatro.traffic.view.RateTextCircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaitTaxiActivity extends BaseActivity {

    @BindView(R.id.wait_taxi_bar)
    RateTextCircularProgressBar mProgressBar;

    /**
     * Route handed in by start; callTaxi sends it and copies its end points into the reply.
     */
    private RouteSearch.FromAndTo mFromAndTo;
    private List<String> address;

    private static final String ENTRY_BEAN = "WaitTaxiActivity";
    private static final String ENTRY_ADDRESS = "EntryAddress";

    /**
     * Makes order ids from the current time down to milliseconds, giving a 17-digit string, so
     * each new call in startWait gets a new id.
     */
    private final SimpleDateFormat order = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private final SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
    private String orderId;

    /**
     * Pending call-taxi request; stopWait, cancelOrder and onDestroy unsubscribe it so a late
     * reply can no longer finish the screen.
     */
    private Subscription mSubscription;
    private Subscription mLooper;
    private TextToSpeech mSpeech;

    /**
     * Both extras must be set here, because business reads them back with the same keys and
     * callTaxi uses both.
     */
    public static void start(Activity activity, ArrayList<String> list, RouteSearch.FromAndTo mFromAndTo,
                             int requestCode) {
        Intent intent = new Intent(activity, WaitTaxiActivity.class);
        intent.putExtra(ENTRY_BEAN, mFromAndTo);
        intent.putStringArrayListExtra(ENTRY_ADDRESS, list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wait_taxi;
    }

    @Override
    protected void initView() {
        setToolbar("约车中", true);
    }

    @Override
    protected void business() {
        mFromAndTo = getIntent().getParcelableExtra(ENTRY_BEAN);
        address = getIntent().getStringArrayListExtra(ENTRY_ADDRESS);

        soundReport("正在为您约车，您大概需要等待1分钟");

        startWait();
    }

    @OnClick(R.id.wait_taxi_action)
    public void onClick(View view) {
        // 点击了取消按钮
        switch (view.getId()) {
            case R.id.wait_taxi_action:
                CommonDialog.create(this).setTitle("提示").setContent("你确定要取消订单吗？")
                        .setPositive(dialog -> cancelOrder()).show();
                break;
        }
    }

    /**
     * Returning true consumes the home press, so the screen only closes once the order is
     * cancelled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            CommonDialog.create(this).setTitle("提示").setContent("退出将取消约车,你确定要退出吗？").setPositive(dialog -> cancelOrder())
                    .show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back is consumed in the same way, and the other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            CommonDialog.create(this).setTitle("提示").setContent("退出将取消约车,你确定要退出吗？")
                    .setPositive(dialog -> cancelOrder())
                    .show();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 启动等待
     */
    private void startWait() {
        // 开始等待
        mProgressBar.setMax(600);
        mProgressBar.setProgress(0);
        // 600 ticks at 100 ms each make the one-minute wait that is announced; each tick adds one
        // step on the main thread.
        mLooper = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    mProgressBar.setProgress(mProgressBar.getProgress() + 1);
                    if (mProgressBar.getProgress() == 600) {
                        mProgressBar.setProgress(0);
                        // When the bar reaches 600 it is reset to 0 and the order is treated as
                        // timed out.
                        stopWait();
                        mLooper.unsubscribe();
                    }
                });

        // The request goes out right after the countdown starts, so both run at the same time.
        callTaxi();
    }

    /**
     * 停止等待
     */
    private void stopWait() {
        // Unsubscribing first stops an answer that arrives during the cancel from also finishing
        // the screen.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        OnlineClient.getInstance()
                .cancelOrder(UserInfoUtil.getAccount(WaitTaxiActivity.this), orderId)
                .subscribe(newSubscriber(message -> {
                    // Type 0 means the cancel succeeded: "re-call" restarts startWait, which makes
                    // a new order id, and the other button runs cancelOrder on the old id.
                    if (message.getType() == 0) {
                        CommonDialog.create(WaitTaxiActivity.this).setTitle("提示")
                                .setContent("暂无司机抢单，您可以重新叫车")
                                .setNegative(dialog -> cancelOrder())
                                .setPositive("重新叫车", dialog -> startWait()).show();
                    } else {
                        ToastUtil.showToast(WaitTaxiActivity.this, "订单异常！");
                        WaitTaxiActivity.this.finish();
                    }
                }));
    }

    /**
     * 叫车
     */
    private void callTaxi() {
        orderId = order.format(new Date());

        mSubscription = OnlineClient.getInstance()
                .callTaxi(UserInfoUtil.getAccount(WaitTaxiActivity.this), address, mFromAndTo, orderId, time.format(new Date()))
                .subscribe(newSubscriber(message -> {
                    // Only a type-0 reply ends the wait; other types are ignored and the countdown
                    // keeps running.
                    if (message.getType() == 0) {
                        message.setEndLatitude(mFromAndTo.getTo().getLatitude());
                        message.setEndLongitude(mFromAndTo.getTo().getLongitude());
                        message.setStart(mFromAndTo.getFrom().getLatitude(), mFromAndTo.getFrom().getLongitude());
                        Intent intent = new Intent();
                        // The caller reads the reply under "result_content", with the start and the
                        // destination taken from mFromAndTo copied into it.
                        intent.putExtra("result_content", message);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
    }

    private void cancelOrder() {
        // The progress dialog stays up until the cancel reply arrives.
        showProgress(getString(R.string.common_get_data), true, null);

        OnlineClient.getInstance()
                .cancelOrder(UserInfoUtil.getAccount(WaitTaxiActivity.this), orderId)
                .subscribe(newSubscriber(message -> {
                    stopProgress();
                    // A null reply only hides the progress, and the screen stays open.
                    if (message == null) {
                        return;
                    }
                    if (message.getType() == 0) {
                        // After a successful cancel, the pending call is dropped before the screen
                        // finishes.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                        ToastUtil.showToast(WaitTaxiActivity.this, "取消订单成功！");
                        WaitTaxiActivity.this.finish();
                    } else {
                        ToastUtil.showToast(WaitTaxiActivity.this, "取消订单失败！");
                    }
                }));
    }

    private void soundReport(String str) {
        // The engine starts asynchronously, so the text is spoken from the init callback and only
        // if it reports SUCCESS; QUEUE_FLUSH drops anything queued before it.
        mSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                mSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both streams are checked before unsubscribing because either may be null or already
        // finished, such as mLooper after a timeout.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mLooper != null && !mLooper.isUnsubscribed()) {
            mLooper.unsubscribe();
        }
        if (mSpeech != null) {
            mSpeech.shutdown();
        }
        super.onDestroy();
    }
}
