/*
 * Checks MeActivity's routes and logout. Logged out, the title opens a login dialog. Logged in but
 * incomplete, the title and the plate open CompleteActivity, and about opens AboutActivity.
 * Confirming exit clears the login flag and relabels both MeActivity and an already open
 * MainActivity.
 */
package com.sellatro.traffic.ui.main;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MeActivityTest extends AppTest {


    // unregisters the screens from the shared EventBus
    private static String next(ShadowActivity shadow) {
        // Robolectric hands out each started intent once, so consecutive calls return the class
        // names of consecutive starts.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void titlePlateAndAboutRoutes() {
        MeActivity me = open(MeActivity.class, null);
        click(me.findViewById(R.id.me_title));
        assertEquals("登录", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // The screen reads the login state when it opens, so a new instance is opened after saving
        // the login.
        UserInfoUtil.saveAccount(mApp, "13900000002");
        UserInfoUtil.saveIsLogin(mApp, true);
        me = open(MeActivity.class, null);
        ShadowActivity shadow = shadowOf(me);
        assertEquals("未完善个人信息", ((TextView) me.findViewById(R.id.me_title)).getText().toString());
        click(me.findViewById(R.id.me_title));
        assertEquals(CompleteActivity.class.getName(), next(shadow));
        click(me.findViewById(R.id.me_number));
        assertEquals(CompleteActivity.class.getName(), next(shadow));
        click(me.findViewById(R.id.me_about));
        assertEquals(AboutActivity.class.getName(), next(shadow));
    }

    @Test
    public void exitAfterConfirmLogsOut() {
        UserInfoUtil.saveAccount(mApp, "13900000003");
        UserInfoUtil.saveIsLogin(mApp, true);
        UserInfoUtil.saveName(mApp, "李四");
        UserInfoUtil.saveIsComplete(mApp, true);
        // MainActivity is opened first so the test can show that a logout in MeActivity also
        // relabels the other screen.
        MainActivity main = open(MainActivity.class, null);
        MeActivity me = open(MeActivity.class, null);
        assertEquals("李四", ((TextView) me.findViewById(R.id.me_title)).getText().toString());
        click(me.findViewById(R.id.me_exit));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", confirm.getContentView().getText().toString());
        // Only the positive button of the confirmation dialog logs out.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(UserInfoUtil.getIsLogin(mApp));
        assertEquals("未登录", ((TextView) me.findViewById(R.id.me_title)).getText().toString());
        // Logged out, the completion row is hidden, not just emptied.
        assertEquals(View.GONE, me.findViewById(R.id.me_complete_container).getVisibility());
        // The main screen shows the logged-out label too, so the logout reaches screens that are
        // already open.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.main_name)).getText().toString());
    }
}
