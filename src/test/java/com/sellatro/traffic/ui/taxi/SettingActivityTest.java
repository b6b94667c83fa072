/*
 * Checks that SettingActivity picks the home and company addresses through SearchActivity and
 * stores them in UserInfoUtil, and that exit logs out and closes the screen. search() taps an
 * entry, checks that the SearchActivity intent carries true under the "SearchActivity" key, and
 * feeds a tip back as the result.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends TaxiTest {

    /** SearchActivity, shortcuts hidden, returns the tip */
    private static void search(SettingActivity setting, int entry, String name, LatLonPoint point) {
        click(setting, entry);
        Intent search = next(setting);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("SearchActivity", false));
        shadowOf(setting).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("result_content", tip(name, point)));
    }

    @Test
    public void homeAndCompanyThroughSearchThenExit() {
        login("13900000023");
        SettingActivity setting = open(SettingActivity.class, null);
        // Home gets END and company START, so storage under the wrong key would fail the point
        // checks.
        search(setting, R.id.setting_home, "龙翔桥公交站", END);
        search(setting, R.id.setting_company, "杭州大厦", START);
        assertEquals("龙翔桥公交站", ((TextView) setting.findViewById(R.id.setting_home_content)).getText().toString());
        assertEquals("杭州大厦", ((TextView) setting.findViewById(R.id.setting_company_content)).getText().toString());
        assertEquals(pt(END), pt(UserInfoUtil.getHomeTip(mApp).getPoint()));
        assertEquals("杭州大厦", UserInfoUtil.getCompanyTip(mApp).getName());
        assertEquals(pt(START), pt(UserInfoUtil.getCompanyTip(mApp).getPoint()));

        // Exit clears the login, shows a toast and finishes the screen.
        click(setting, R.id.setting_exit);
        assertEquals("退出当前登录账号", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtil.getIsLogin(mApp));
        assertTrue(setting.isFinishing());
    }
}
