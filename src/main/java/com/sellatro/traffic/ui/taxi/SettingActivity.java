/*
 * Shows and edits the saved home and company addresses, and lets the user log out. Choosing home
 * or company opens SearchActivity with its shortcut row hidden and a request code.
 * onActivityResult matches that code, saves the returned Tip and updates the matching label.
 * Logging out only clears the login flag and closes the screen.
 */
package com.sellatro.traffic.ui.taxi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Tip;
import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

public class SettingActivity extends BaseActivity {

    /**
     * The two codes only need to differ from each other, since onActivityResult tells home from
     * company by them.
     */
    private static final int REQUEST_HOME_CODE = 77;
    private static final int REQUEST_COMPANY_CODE = 55;
    @BindView(R.id.setting_home_content)
    TextView mHome;
    @BindView(R.id.setting_company_content)
    TextView mCompany;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolbar("设置", true);
    }

    @Override
    protected void business() {
        // A label keeps its layout text when no name is saved.
        String home = UserInfoUtil.getHomeTip(this).getName();
        String company = UserInfoUtil.getCompanyTip(this).getName();
        if (!TextUtils.isEmpty(home)) {
            mHome.setText(home);
        }
        if (!TextUtils.isEmpty(company)) {
            mCompany.setText(company);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.setting_home, R.id.setting_company, R.id.setting_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_home:
                // Passing true hides SearchActivity's shortcut row, so a tapped row is returned
                // here rather than saved there.
                SearchActivity.start(this, true, REQUEST_HOME_CODE);
                break;
            case R.id.setting_company:
                SearchActivity.start(this, true, REQUEST_COMPANY_CODE);
                break;
            case R.id.setting_exit:
                ToastUtil.showToast(this, "退出当前登录账号");
                // Only the login flag is cleared; the saved home and company addresses are kept.
                UserInfoUtil.saveIsLogin(this, false);
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as RESULT_CANCELED from a back press, changes nothing.
        if (resultCode == RESULT_OK) {
            // SearchActivity puts the picked Tip under "result_content", and the request code then
            // decides which address it becomes.
            Tip tip = data.getParcelableExtra("result_content");
            if (requestCode == REQUEST_HOME_CODE) {
                mHome.setText(tip.getName());
                UserInfoUtil.saveHomeAddress(this, tip);
            } else if (requestCode == REQUEST_COMPANY_CODE) {
                mCompany.setText(tip.getName());
                UserInfoUtil.saveCompanyAddress(this, tip);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
