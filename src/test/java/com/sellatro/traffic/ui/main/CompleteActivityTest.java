/*
 * Checks that saving the profile in CompleteActivity stores the name and plate, marks the profile
 * complete, closes the screen and updates an open MeActivity. The account and login flag are saved
 * before either screen opens, so both start as a logged-in user. MeActivity is opened first so
 * that it is alive when the update arrives.
 */
package com.sellatro.traffic.ui.main;

import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompleteActivityTest extends AppTest {

    @Test
    public void savedProfileRefreshesMeAndCloses() {
        UserInfoUtil.saveAccount(mApp, "13900000006");
        UserInfoUtil.saveIsLogin(mApp, true);
        MeActivity me = open(MeActivity.class, null);
        CompleteActivity activity = open(CompleteActivity.class, null);
        // The phone field is filled from the saved account, not typed in.
        assertEquals("13900000006", ((TextView) activity.findViewById(R.id.complete_phone)).getText().toString());
        ((TextView) activity.findViewById(R.id.complete_name)).setText("赵六");
        ((TextView) activity.findViewById(R.id.complete_number)).setText("浙A54321");
        activity.findViewById(R.id.complete_action).performClick();
        // The stored values are checked only after the screen finishes, so they reflect what the
        // save left behind.
        waitFor(activity::isFinishing);
        assertTrue(UserInfoUtil.getIsComplete(mApp));
        assertEquals("赵六", UserInfoUtil.getName(mApp));
        assertEquals("浙A54321", UserInfoUtil.getNumber(mApp));
        // MeActivity, opened before the save, must show the new name and plate without being
        // reopened.
        assertEquals("赵六", ((TextView) me.findViewById(R.id.me_title)).getText().toString());
        assertEquals("浙A54321", ((TextView) me.findViewById(R.id.me_number)).getText().toString());
    }
}
