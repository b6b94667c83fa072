/*
 * Walks TaxiActivity's home-screen flow. A location fix centres the map, and a destination tip
 * from SearchActivity starts CallTaxiActivity with the reverse-geocoded start name. The journey
 * and setting entries open their screens, a WaitTaxiBean posted on EventBus starts
 * WaitTaxiActivity, and WaitTaxiActivity's order result starts AppointTaxiActivity. Each step
 * reads the next started intent from taxi, so the steps must run in this order.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.route.RouteSearch;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.AppointTaxiBean;
import com.sellatro.traffic.entry.WaitTaxiBean;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaxiActivityTest extends TaxiTest {

    @Test
    public void mapOnTheFixDestinationEntriesAndTheCall() {
        TaxiActivity taxi = open(TaxiActivity.class, null);
        // fix() supplies the location; the camera target must match it within 1e-9.
        fix(START.getLatitude(), START.getLongitude());
        AMap map = ((MapView) taxi.findViewById(R.id.taxi_home_map)).getMap();
        assertEquals(START.getLatitude(), map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(START.getLongitude(), map.getCameraPosition().target.longitude, 1e-9);
        // the destination picked through SearchActivity, the start named by the reverse geocode
        click(taxi, R.id.taxi_end);
        Intent search = next(taxi);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(taxi).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("result_content", tip("龙翔桥公交站", END)));
        Intent call = next(taxi);
        assertEquals(CallTaxiActivity.class.getName(), call.getComponent().getClassName());
        // The start name comes from the reverse geocode of the fix, city and district joined by a
        // comma.
        assertEquals(names("杭州市,拱墅区", "龙翔桥公交站"), call.getStringArrayListExtra("EntryAddress"));
        RouteSearch.FromAndTo route = call.getParcelableExtra("CallTaxiActivity");
        assertEquals(pt(START), pt(route.getFrom()));
        assertEquals(pt(END), pt(route.getTo()));

        click(taxi, R.id.taxi_journey);
        assertEquals(JourneyListActivity.class.getName(), next(taxi).getComponent().getClassName());
        click(taxi, R.id.taxi_setting);
        assertEquals(SettingActivity.class.getName(), next(taxi).getComponent().getClassName());

        // the call posted by CallTaxiActivity -> WaitTaxiActivity; its order -> AppointTaxiActivity
        WaitTaxiBean bean = new WaitTaxiBean();
        bean.setType(333);
        bean.setAddress(names("杭州市,拱墅区", "龙翔桥公交站"));
        bean.setFromAndTo(route);
        // TaxiActivity reacts to the bean posted on the default EventBus, not to an intent.
        EventBus.getDefault().post(bean);
        Intent wait = next(taxi);
        assertEquals(WaitTaxiActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(bean.getAddress(), wait.getStringArrayListExtra("EntryAddress"));
        CallTaxiMessage order = new CallTaxiMessage();
        order.setOrderNumber("T16");
        // The order comes back as result_content; its order number T16 becomes the
        // AppointTaxiBean's order id.
        shadowOf(taxi).receiveResult(wait, Activity.RESULT_OK, new Intent().putExtra("result_content", order));
        Intent appoint = next(taxi);
        assertEquals(AppointTaxiActivity.class.getName(), appoint.getComponent().getClassName());
        assertEquals("T16", ((AppointTaxiBean) appoint.getSerializableExtra("AppointTaxiActivity")).getOrderId());
    }
}
