/*
 * Shows the details of one past journey passed in through start, and lets the user call the driver
 * or open EvaluateDialog to rate or pay. The activity registers on the EventBus in initView and
 * unregisters in onDestroy. Any OrderBean event marks the journey as paid. mBean is updated in
 * place by rating and payment, so the toolbar's home action can return it under "detail_content"
 * to the caller that used startActivityForResult.
 */
package com.sellatro.traffic.ui.taxi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.OrderBean;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JourneyDetailActivity extends BaseActivity {

    /**
     * 打开行程详情页面
     *
     * @param activity 上下文
     */
    public static void start(Activity activity, JourneyListMessage bean, int requestCode) {
        Intent intent = new Intent(activity, JourneyDetailActivity.class);
        intent.putExtra(ENTRY_BEAN, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.journey_detail_id)
    TextView mOrderId;
    @BindView(R.id.journey_detail_time)
    TextView mOrderTime;
    @BindView(R.id.journey_detail_start)
    TextView mOrderStart;
    @BindView(R.id.journey_detail_end)
    TextView mOrderEnd;
    @BindView(R.id.journey_detail_phone)
    TextView mDriverPhone;
    @BindView(R.id.journey_detail_number)
    TextView mNumber;
    @BindView(R.id.journey_detail_type_order)
    TextView mOrderType;
    @BindView(R.id.journey_detail_type_pay)
    TextView mPayType;
    @BindView(R.id.journey_detail_type_evaluate)
    TextView mEvaluateType;

    private static final String ENTRY_BEAN = "JourneyDetailActivity";
    private JourneyListMessage mBean;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_journey_detail;
    }

    @Override
    protected void initView() {
        setToolbar("行程详情", true);
        // mBean is read here because business() dereferences it without a null check.
        mBean = (JourneyListMessage) getIntent().getSerializableExtra(ENTRY_BEAN);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business() {
        mOrderId.setText(mBean.getOrderId());
        mOrderTime.setText(mBean.getOrderTime());
        mOrderStart.setText(mBean.getOrderState());
        mOrderEnd.setText(mBean.getOrderEnd());
        mDriverPhone.setText(mBean.getPhone());
        mNumber.setText(mBean.getNumber());
        mOrderType.setText(mBean.getOrderType());
        mPayType.setText(mBean.getPayType() + "");

        // Only pay type 1 counts as paid; any other value shows as unpaid. A paid label turns red
        // and stops being clickable.
        if (mBean.getPayType() == 1) {
            mPayType.setTextColor(ContextCompat.getColor(this, R.color.red));
            mPayType.setText("已支付");
            mPayType.setClickable(false);
        } else {
            mPayType.setText("未支付");
        }

        // -1 means the trip is not rated. For example, a value of 4 shows as "4星".
        if (mBean.getEvaluateType() != -1) {
            mEvaluateType.setText(mBean.getEvaluateType() + "星");
        } else {
            mEvaluateType.setText("未评价");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the shared dialog here drops its reference to this activity so that it does
        // not outlive it.
        EvaluateDialog.getInstance().dismiss();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.journey_detail_type_pay, R.id.journey_detail_evaluate, R.id.journey_detail_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.journey_detail_call:
                callNumber(mBean.getPhone());
                break;
            // The rate and pay labels open the same dialog, built from the order id, phone and
            // plate number. The payment choices are inside that dialog.
            case R.id.journey_detail_evaluate: {
                OrderBean bean = new OrderBean();
                bean.setOrderId(mBean.getOrderId());
                bean.setPhone(mBean.getPhone());
                bean.setNumber(mBean.getNumber());
                showEvaluateDialog(bean);
                break;
            }
            case R.id.journey_detail_type_pay:{
                OrderBean bean = new OrderBean();
                bean.setOrderId(mBean.getOrderId());
                bean.setPhone(mBean.getPhone());
                bean.setNumber(mBean.getNumber());
                showEvaluateDialog(bean);
                break;
            }

            default:
                break;
        }

    }

    /**
     * Submits the rating for mBean's order. A reply of type 0 updates the label and mBean, and any
     * other type shows a failure toast. The dialog is dismissed after either reply, but a null
     * reply returns early and leaves the dialog open with the progress bar already stopped.
     */
    private void showEvaluateDialog(OrderBean bean) {
        EvaluateDialog.getInstance().setOnEvaluateListener(new EvaluateDialog.OnEvaluateListener() {
            @Override
            public void OnEvaluate(CommonDialog dialog, byte level, String content) {
                showProgress(getString(R.string.common_get_data), true, null);
                OnlineClient.getInstance().submitEvaluate(mBean.getOrderId(), level, content).subscribe(newSubscriber(message -> {
                    stopProgress();
                    if (message == null) {
                        return;
                    }
                    if (message.getType() == 0) {
                        ToastUtil.showToast(JourneyDetailActivity.this, "感谢你的评分");
                        mEvaluateType.setText(level + "星");
                        mBean.setEvaluateType(level);
                    } else {
                        ToastUtil.showToast(JourneyDetailActivity.this, "评分失败");
                    }
                    dialog.dismiss();
                }));
            }

            @Override
            public void OnDismiss() {

            }
        }).show(this, bean);
    }

    private void callNumber(String phone) {
        CommonDialog.create(this)
                .setTitle("是否拨打该号码?")
                .setContent("电话：" + phone)
                .setPositive("拨号", dialog -> {
                    Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    // When CALL_PHONE is not granted, it is requested with code 1 and no call is
                    // made; the user taps dial again after granting.
                    if (ActivityCompat.checkSelfPermission(JourneyDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(JourneyDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    startActivity(intentPhone);
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home action sets a result. It returns mBean with RESULT_OK so the caller
            // receives any rating or payment change made here.
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("detail_content", mBean);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(OrderBean bean) {
        mBean.setPayType((byte) 1);
        mPayType.setTextColor(ContextCompat.getColor(this, R.color.red));
        mPayType.setText("已支付");
        mPayType.setClickable(false);
    }
}
