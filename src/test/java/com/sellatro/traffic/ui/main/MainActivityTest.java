package com.sellatro.traffic.ui.main;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsMenuGridLocationAndWeather() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(controller.get().getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED));
        RecyclerView grid = activity.findViewById(R.id.main_item_container);
        assertEquals(HomeMenuEnum.values().length, grid.getAdapter().getItemCount());
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.main_name)).getText().toString());
        fix(30.2741, 120.1551);
        TextView location = activity.findViewById(R.id.main_location);
        waitFor(() -> location.getText().toString().startsWith("杭州市,"));
        TextView weather = activity.findViewById(R.id.main_weather);
        waitFor(() -> weather.getText().length() > 0);
        TextView message = activity.findViewById(R.id.main_message);
        waitFor(() -> message.getText().length() > 0);
    }
}
