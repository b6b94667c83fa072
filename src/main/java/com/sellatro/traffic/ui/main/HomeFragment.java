/*
 * Home screen fragment with a four-column menu grid, three transport shortcuts and a scrolling
 * traffic message. initView installs the grid adapter. business registers with EventBus, scrolls
 * the content and fetches the message. The message is fetched again whenever an EvenBean with
 * state 1 arrives on the main thread, and the bus registration is removed in onDestroy.
 */
package com.sellatro.traffic.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellatro.commonlib.main.BaseFragment;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.main.HomeMenuAdapterO;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.entry.HomeMenuEnumO;
import com.sellatro.traffic.http.Online.OnlineClient;
import com.sellatro.traffic.utils.UserInfoUtil;
import com.sellatro.traffic.view.HomeScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_menu_container)
    RecyclerView mMenuList;
    @BindView(R.id.mScrollView)
    HomeScrollView mScrollView;
    @BindView(R.id.home_message)
    TextView mMessage;
    private HomeMenuAdapterO mMenuAdapter;
    private PackageManager mPackageManager;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        mMenuAdapter = new HomeMenuAdapterO(getActivity(), R.layout.recycler_home_menu_o);
        mMenuList.setItemAnimator(new DefaultItemAnimator());
        // Four items per row, so a menu of 10 entries lays out as rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSmoothScrollbarEnabled(false);
        mMenuList.setLayoutManager(layoutManager);
        mMenuList.setAdapter(mMenuAdapter);
    }
    @Override
    protected void business(View rootView) {
        EventBus.getDefault().register(this);
        // Smoothly scrolls the content 800 pixels upward as soon as the view is set up.
        mScrollView.smoothScrollBy(0,-800);
        getTrafficControls();
    }

    @OnClick({R.id.home_item_subway, R.id.home_item_bus, R.id.home_item_bike})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_item_subway:
                WebActivity.start(getActivity(),HomeMenuEnumO.NINETEEN);
                break;
            // Bus and bike follow the same pattern. Each builds a VIEW intent for a custom URI
            // scheme and asks PackageManager whether any activity resolves it. If one does, it
            // opens that activity; otherwise it falls back to a WebActivity page chosen by a
            // HomeMenuEnumO value.
            case R.id.home_item_bus:
                mPackageManager = getActivity().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("dtpublictransit://controller/HomePage"));
                // Checking first prevents startActivity from throwing ActivityNotFoundException
                // when nothing handles the scheme.
                if(!mPackageManager.queryIntentActivities(intent,0).isEmpty()){
                    getActivity().startActivity(intent);
                }else{
                    WebActivity.start(getActivity(),HomeMenuEnumO.TWENTY);
                }
                break;
            case R.id.home_item_bike:
                mPackageManager = getActivity().getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("diiingandroid://start"));
                if(!mPackageManager.queryIntentActivities(i,0).isEmpty()){
                    getActivity().startActivity(i);
                }else{
                    WebActivity.start(getActivity(),HomeMenuEnumO.EIGHTEEN);
                }
                break;
            default:
                break;
        }
    }

    private void getTrafficControls(){
        // Logged-in users send their account and everyone else sends an empty string.
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll the returned
        // message.
        OnlineClient.getInstance().getTrafficControls(UserInfoUtil.getIsLogin(getActivity()) ? UserInfoUtil.getAccount(getActivity()) : "").subscribe(newSubscriber(bean -> {
            mMessage.setText(bean.getMsg());
            mMessage.setSelected(true);
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EvenBean event){
        // Only state 1 triggers a refetch, and CompleteActivity posts that state after a
        // successful profile save. Other states are ignored.
        if(event.getState() == 1){
            getTrafficControls();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in business; without it the bus would keep holding this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
