/*
 * Collects a name and a number alongside the stored account phone and submits all three to the
 * server. business prefills the phone field from UserInfoUtil, and the action button calls
 * setComplete. setComplete shows progress and sends the three field values. When the reply's
 * message is "0", it saves the name and number locally, marks the profile complete, posts an
 * EvenBean with state 1 on EventBus and closes the screen.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.http.Online.OnlineClient;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 完善信息
 */

public class CompleteActivity extends BaseActivity{

    @BindView(R.id.complete_phone)
    EditText mPhone;
    @BindView(R.id.complete_name)
    EditText mName;
    @BindView(R.id.complete_number)
    EditText mNumber;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_complete;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolbar("完善信息",true);
    }

    @Override
    protected void business() {
        mPhone.setText(UserInfoUtil.getAccount(this));
    }

    @OnClick({R.id.complete_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_action:
                setComplete();
                break;
            default:
                break;
        }
    }

    private void setComplete(){
        showProgress(getString(R.string.common_get_data), true, null);
        OnlineClient.getInstance().setComplete(mPhone.getText().toString(),mName.getText().toString(),mNumber.getText().toString()).subscribe(newSubscriber(bean -> {
            stopProgress();
            // Any other message leaves the screen open with the fields as typed. The saved values
            // are read from the fields again when the reply arrives.
            if(TextUtils.equals("0",bean.getMsg())){
                UserInfoUtil.saveName(this,mName.getText().toString());
                UserInfoUtil.saveNumber(this,mNumber.getText().toString());
                UserInfoUtil.saveIsComplete(this,true);
                // State 1 is the value HomeFragment.onMoonEvent checks before it refetches its
                // traffic message.
                EventBus.getDefault().post(new EvenBean(1,"通知MeFragment更新界面"));
                finish();
            }
        }));
    }
}
