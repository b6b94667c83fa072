/*
 * Checks CallTaxiActivity, which draws the route between a start and an end point and places the
 * call. It is started from a TaxiActivity with the two names and a FromAndTo, and either end is
 * swapped by feeding a SearchActivity result back, which redraws the route. The call button asks
 * for login while logged out; logged in, it finishes the screen and TaxiActivity starts
 * WaitTaxiActivity with the current names and points.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.sellatro.traffic.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTaxiActivityTest extends TaxiTest {

    @Test
    public void routeBetweenThePointsEitherEndReplacedAndTheCall() {
        TaxiActivity taxi = open(TaxiActivity.class, null);
        // The names list and the FromAndTo give the two ends the screen shows and searches the
        // route between.
        CallTaxiActivity.start(taxi, names("当前位置", "龙翔桥公交站"), new RouteSearch.FromAndTo(START, END));
        CallTaxiActivity call = open(CallTaxiActivity.class, next(taxi));
        AMap map = ((MapView) call.findViewById(R.id.call_taxi_map)).getMap();
        // Runs pending main-looper work so the route markers exist before they are read.
        idle();
        assertEquals(List.of(at("起点", START), at("终点", END)), markers(map));

        // each end replaced through SearchActivity, the route searched again
        LatLonPoint end = new LatLonPoint(30.2915, 120.215);
        click(call, R.id.call_taxi_end);
        // The tip under result_content carries both the name shown on the button and the point
        // used for the new route.
        shadowOf(call).receiveResult(next(call), Activity.RESULT_OK, new Intent().putExtra("result_content", tip("火车东站", end)));
        LatLonPoint start = new LatLonPoint(30.2745, 120.164);
        click(call, R.id.call_taxi_start);
        shadowOf(call).receiveResult(next(call), Activity.RESULT_OK, new Intent().putExtra("result_content", tip("武林广场", start)));
        idle();
        assertEquals(List.of(at("起点", start), at("终点", end)), markers(map));
        assertEquals("武林广场", ((TextView) call.findViewById(R.id.call_taxi_start)).getText().toString());
        assertEquals("火车东站", ((TextView) call.findViewById(R.id.call_taxi_end)).getText().toString());

        // 叫车 asks for a login first
        click(call, R.id.call_taxi_action);
        // Logged out, the call only opens the login dialog; the screen stays open and the button
        // remains clickable for another try.
        assertEquals("登录", dialog().getTitleView().getText().toString());
        assertFalse(call.isFinishing());
        assertTrue(call.findViewById(R.id.call_taxi_action).isClickable());

        // logged in, the call goes to TaxiActivity, which starts the wait
        login("13900000017");
        click(call, R.id.call_taxi_action);
        assertTrue(call.isFinishing());
        // The wait screen is started by TaxiActivity, not by CallTaxiActivity, so its intent is
        // read from taxi.
        Intent wait = next(taxi);
        assertEquals(WaitTaxiActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(names("武林广场", "火车东站"), wait.getStringArrayListExtra("EntryAddress"));
        RouteSearch.FromAndTo route = wait.getParcelableExtra("WaitTaxiActivity");
        assertEquals(pt(start), pt(route.getFrom()));
        assertEquals(pt(end), pt(route.getTo()));
    }
}
