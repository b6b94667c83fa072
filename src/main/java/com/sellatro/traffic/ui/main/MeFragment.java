/*
 * Fragment version of the profile screen, inflating the same layout and showing login, account and
 * completion state from UserInfoUtil. Every UserInfoUtil call and every screen launch uses
 * getActivity() as its context. initView sets the toolbar text and registers on the default
 * EventBus, business fills the views, onMoonEvent refreshes them on a state-1 EvenBean, and
 * onDestroy unregisters. Logout clears the login flag and posts a state-1 EvenBean, which
 * refreshes this fragment and any other subscriber.
 */
package com.sellatro.traffic.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellatro.commonlib.main.BaseFragment;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.ui.taxi.LoginDialog;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolBar;
    @BindView(R.id.me_title)
    TextView mTitle;
    @BindView(R.id.me_phone)
    TextView mPhone;
    @BindView(R.id.me_number)
    TextView mNumber;
    @BindView(R.id.me_complete_container)
    LinearLayout mContainer;

    public static MeFragment newInstance() {
        // Arguments are an empty bundle; the fragment reads nothing from them.
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentLayout() {
        // Reuses the activity's layout, so the same view ids are bound and the same click ids
        // apply.
        return R.layout.activity_me;
    }


    @Override
    protected void initView(View rootView) {
        // Unlike MeActivity, only the toolbar text is set here; no back-navigation setup is made.
        mToolBar.setText("我的");
        // Paired with the unregister in onDestroy, so the fragment stays subscribed for its whole
        // life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business(View rootView) {
        // Three outcomes: logged out gives the not-logged-in text, logged in but incomplete gives
        // the incomplete-profile text, logged in and complete gives the stored name.
        mTitle.setText(UserInfoUtil.getIsLogin(getActivity()) ? (
                UserInfoUtil.getIsComplete(getActivity()) ? UserInfoUtil.getName(getActivity()) : "未完善个人信息") : "未登录");
        mPhone.setText(UserInfoUtil.getAccount(getActivity()));
        // The number is shown only when the profile is complete, whatever the login state.
        mNumber.setText(UserInfoUtil.getIsComplete(getActivity()) ? UserInfoUtil.getNumber(getActivity()) : "未完善个人信息");
        mContainer.setVisibility(UserInfoUtil.getIsLogin(getActivity()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.me_title, R.id.me_number, R.id.me_about, R.id.me_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_title:
                // Logged out opens the login dialog, logged in but incomplete opens
                // CompleteActivity, logged in and complete does nothing.
                if (!UserInfoUtil.getIsLogin(getActivity())) {
                    LoginDialog.create(getActivity()).show();
                } else if (!UserInfoUtil.getIsComplete(getActivity())) {
                    CompleteActivity.start(getActivity());
                }
                break;
            case R.id.me_number:
                CompleteActivity.start(getActivity());
                break;
            case R.id.me_about:
                AboutActivity.start(getActivity());
                break;
            case R.id.me_exit:
                // The account is cleared only from the dialog's positive callback.
                CommonDialog.create(getActivity()).setTitle("提示").setContent("确定退出当前账号吗？").setPositive(dialog -> {
                    UserInfoUtil.saveIsLogin(getActivity(), false);
                    mContainer.setVisibility(View.GONE);
                    mTitle.setText("未登录");
                    // This post also reaches this fragment's own onMoonEvent, which re-renders
                    // phone and number after the direct title and container updates above.
                    EventBus.getDefault().post(new EvenBean(1, "通知主界面更新数据"));
                }).show();
                break;
        }
    }

    /**
     * 接收登录/完善信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EvenBean event) {
        // Only state 1 triggers a refresh.
        if (event.getState() == 1) {
            mTitle.setText(UserInfoUtil.getIsLogin(getActivity()) ? (
                    UserInfoUtil.getIsComplete(getActivity()) ? UserInfoUtil.getName(getActivity()) : "未完善个人信息") : "未登录");
            mPhone.setText(UserInfoUtil.getAccount(getActivity()));
            mNumber.setText(UserInfoUtil.getIsComplete(getActivity()) ? UserInfoUtil.getNumber(getActivity()) : "未完善个人信息");
            mContainer.setVisibility(UserInfoUtil.getIsLogin(getActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
