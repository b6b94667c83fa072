/*
 * Exercises the profile tab of the tabbed home, the third bottom tab. Logged out, its title opens
 * a login dialog and the completion row is hidden, while about opens AboutActivity. After a login
 * is saved, a posted EvenBean with code 1 relabels the tab as incomplete, shows the phone and
 * sends the title to CompleteActivity. Confirming exit then logs out again.
 */
package com.sellatro.traffic.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends TabbedHomeTest {

    @Test
    public void profileTabEntries() {
        home();
        ((ViewGroup) mHome.findViewById(R.id.main_bottom_tab)).getChildAt(2).performClick();
        // The same title view is read throughout, so each assertion sees the fragment relabelling
        // its existing view.
        TextView title = mHome.findViewById(R.id.me_title);
        assertEquals("未登录", title.getText().toString());
        assertEquals(View.GONE, mHome.findViewById(R.id.me_complete_container).getVisibility());
        click(mHome, R.id.me_title);
        assertEquals("登录", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        click(mHome, R.id.me_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());

        // a login elsewhere (EvenBean 1) refreshes the tab
        UserInfoUtil.saveAccount(mApp, "13800000000");
        UserInfoUtil.saveIsLogin(mApp, true);
        // The tab is checked right after post returns, so it must already be relabelled by then.
        EventBus.getDefault().post(new EvenBean(1, "登录"));
        assertEquals("未完善个人信息", title.getText().toString());
        assertEquals("13800000000", ((TextView) mHome.findViewById(R.id.me_phone)).getText().toString());
        // Logged in, the completion row becomes visible.
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.me_complete_container).getVisibility());
        click(mHome, R.id.me_title);
        assertEquals(CompleteActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());

        click(mHome, R.id.me_exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirmed exit clears the saved flag and returns the tab to its logged-out labels
        // and hidden row.
        assertFalse(UserInfoUtil.getIsLogin(mApp));
        assertEquals("未登录", title.getText().toString());
        assertEquals(View.GONE, mHome.findViewById(R.id.me_complete_container).getVisibility());
    }
}
