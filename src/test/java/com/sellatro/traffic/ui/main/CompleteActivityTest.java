package com.sellatro.traffic.ui.main;

import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompleteActivityTest extends AppTest {

    @Test
    public void savedProfileRefreshesMeAndCloses() {
        UserInfoUtil.saveAccount(mApp, "13900000006");
        UserInfoUtil.saveIsLogin(mApp, true);
        ActivityController<MeActivity> me = Robolectric.buildActivity(MeActivity.class).setup();
        CompleteActivity activity = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        assertEquals("13900000006", ((TextView) activity.findViewById(R.id.complete_phone)).getText().toString());
        ((TextView) activity.findViewById(R.id.complete_name)).setText("赵六");
        ((TextView) activity.findViewById(R.id.complete_number)).setText("浙A54321");
        activity.findViewById(R.id.complete_action).performClick();
        waitFor(activity::isFinishing);
        assertTrue(UserInfoUtil.getIsComplete(mApp));
        assertEquals("赵六", UserInfoUtil.getName(mApp));
        assertEquals("浙A54321", UserInfoUtil.getNumber(mApp));
        assertEquals("赵六", ((TextView) me.get().findViewById(R.id.me_title)).getText().toString());
        assertEquals("浙A54321", ((TextView) me.get().findViewById(R.id.me_number)).getText().toString());
        me.destroy();
    }
}
