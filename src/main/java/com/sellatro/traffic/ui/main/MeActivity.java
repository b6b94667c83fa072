/*
 * Shows the signed-in user's profile screen and routes taps to login, profile completion, the
 * about page or logout. Every displayed value is read from UserInfoUtil's login, completion, name,
 * account and number entries. initView registers on the default EventBus, business fills the views
 * once, and onMoonEvent refills them whenever a state-1 EvenBean arrives. onDestroy unregisters.
 * Logout clears the login flag and posts a state-1 EvenBean, which this activity also receives
 * because it is registered.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.ui.taxi.LoginDialog;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeActivity extends BaseActivity {

    @BindView (R.id.toolbar_title) TextView mToolBar;
    @BindView (R.id.me_title) TextView mTitle;
    @BindView (R.id.me_phone) TextView mPhone;
    @BindView (R.id.me_number) TextView mNumber;
    @BindView (R.id.me_complete_container) LinearLayout mContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy; without that pairing the
        // bus would keep a reference to the destroyed activity.
        setToolbar("我的",true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business() {
        // Picks one of three title texts: not logged in gives the not-logged-in text; logged in
        // but incomplete gives the incomplete-profile text; logged in and complete gives the
        // stored name.
        mTitle.setText(UserInfoUtil.getIsLogin(this) ? (
                UserInfoUtil.getIsComplete(this) ? UserInfoUtil.getName(this) : "未完善个人信息") : "未登录");
        mPhone.setText(UserInfoUtil.getAccount(this));
        // The number depends only on the completion flag, not on the login flag.
        mNumber.setText(UserInfoUtil.getIsComplete(this) ? UserInfoUtil.getNumber(this) : "未完善个人信息");
        // The completion container is shown only while logged in, so logging out hides it.
        mContainer.setVisibility(UserInfoUtil.getIsLogin(MeActivity.this) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.me_title, R.id.me_number, R.id.me_about, R.id.me_exit})
    public void onClick(View view) {
        switch (view.getId() ) {
            case R.id.me_title:
                // Logged out opens the login dialog; logged in but incomplete opens
                // CompleteActivity; logged in and complete does nothing.
                if(!UserInfoUtil.getIsLogin(MeActivity.this)) {
                    LoginDialog.create(MeActivity.this).show();
                } else if(!UserInfoUtil.getIsComplete(MeActivity.this)) {
                    CompleteActivity.start(this);
                }
                break;
            case R.id.me_number:
                CompleteActivity.start(this);
                break;
            case R.id.me_about:
                AboutActivity.start(this);
                break;
            case R.id.me_exit:
                // Logout runs only from the dialog's positive callback, so dismissing the dialog
                // keeps the session.
                CommonDialog.create(this).setTitle("提示").setContent("确定退出当前账号吗？").setPositive(dialog -> {
                    UserInfoUtil.saveIsLogin(MeActivity.this,false);
                    mContainer.setVisibility(View.GONE);
                    mTitle.setText("未登录");
                   // Only the title and container are updated directly; the posted state-1 event
                   // makes onMoonEvent here re-render phone and number too, and tells other
                   // subscribers to refresh.
                   EventBus.getDefault().post(new EvenBean(1,"通知主界面更新数据"));
                }).show();
                break;
        }
    }

    /**
     * 接收登录/完善信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EvenBean event){
        // Events with any other state are ignored.
        if(event.getState() == 1){
            mTitle.setText(UserInfoUtil.getIsLogin(MeActivity.this) ? (
                    UserInfoUtil.getIsComplete(MeActivity.this) ? UserInfoUtil.getName(MeActivity.this) : "未完善个人信息") : "未登录");
            mPhone.setText(UserInfoUtil.getAccount(MeActivity.this));
            mNumber.setText(UserInfoUtil.getIsComplete(MeActivity.this) ? UserInfoUtil.getNumber(MeActivity.this) : "未完善个人信息");
            mContainer.setVisibility(UserInfoUtil.getIsLogin(MeActivity.this) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
