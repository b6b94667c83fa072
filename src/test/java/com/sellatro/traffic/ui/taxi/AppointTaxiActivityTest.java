/*
 * Drives AppointTaxiActivity, the screen that follows an accepted taxi order, through Robolectric
 * and the TaxiTest helpers. follow() reaches it the way the app does: a WaitTaxiActivity for PHONE
 * finishes, its result is handed back to the TaxiActivity in mTaxi, and the AppointTaxiActivity
 * that TaxiActivity then starts is opened. The order that screen carries is kept in mOrder for the
 * assertions. The tests advance the clock, wait for the markers and text that position updates and
 * MQTT messages produce, and press dialog buttons, so each waitFor depends on the step before it
 * having started that work.
 */
package com.sellatro.traffic.ui.taxi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.AppointTaxiBean;
import com.sellatro.traffic.entry.MqttBean;
import com.sellatro.traffic.utils.MqttUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppointTaxiActivityTest extends TaxiTest {
    private static final String PHONE = "13900000019";
    /**
     * Order read from the intent extra "AppointTaxiActivity"; only set once follow() has run, so
     * tests that read it must call follow() first.
     */
    private AppointTaxiBean mOrder;

    /** WaitTaxiActivity's order, handed by TaxiActivity to AppointTaxiActivity */
    private AppointTaxiActivity follow() {
        WaitTaxiActivity wait = waitTaxi(PHONE, false);
        waitFor(wait::isFinishing);
        // Feeds WaitTaxiActivity's result code and intent back to TaxiActivity as if the
        // started-for-result screen had returned; this result is what leads TaxiActivity to start
        // the AppointTaxiActivity that next(mTaxi) then picks up.
        shadowOf(mTaxi).receiveResult(wait.getIntent(), shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
        AppointTaxiActivity appoint = open(AppointTaxiActivity.class, next(mTaxi));
        mOrder = (AppointTaxiBean) appoint.getIntent().getSerializableExtra("AppointTaxiActivity");
        return appoint;
    }

    /** the car: the first marker */
    private static Marker car(AMap map) {
        // Relies on the car's marker being the first one on the map; the start, end and route
        // markers come after it, as the marker lists asserted below show.
        return map.getMapScreenMarkers().get(0);
    }

    @Test
    public void followsTheCarAndTheTripToTheRating() {
        AppointTaxiActivity appoint = follow();
        AMap map = ((MapView) appoint.findViewById(R.id.taxi_map)).getMap();
        // Before any position update the car marker sits on START with the plate as its title, and
        // the second marker, at END, has the title "null".
        assertEquals(List.of(at("车牌:" + mOrder.getNumber(), START), at("null", END)), markers(map));
        assertEquals(mOrder.getNumber(), ((TextView) appoint.findViewById(R.id.appoint_taxi_number)).getText().toString());

        // every 10 s: where the taxi is, and how far from the user
        advance(10);
        TextView distance = appoint.findViewById(R.id.appoint_taxi_content);
        waitFor(() -> distance.getText().length() > 0);
        LatLng pos = car(map).getPosition();
        // Proves the car moved off START, with a 1e-9 tolerance for the double comparison.
        assertNotEquals(START.getLatitude(), pos.latitude, 1e-9);
        // The expected text is recomputed from the car's new position with the same AMapUtils line
        // distance, cut to whole metres by the int cast, e.g. 1234.9 m reads as 1234米.
        int metres = (int) AMapUtils.calculateLineDistance(pos, new LatLng(START.getLatitude(), START.getLongitude()));
        assertEquals("司机距离您大约还有" + metres + "米!", distance.getText().toString());

        // the trip over MQTT: mileage and price on the car, the route to the destination, no cancel
        waitFor(() -> car(map).getSnippet() != null);
        assertTrue(car(map).getSnippet().matches("行驶里程\\(米\\):\\d+\n里程价格\\(元\\):[\\d.]+"));
        // Three markers once the route is drawn: the car, 起点 and 终点.
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        // The expected car entry joins the plate with pos as "lat,lng", the position read after
        // the first update.
        String car = "车牌:" + mOrder.getNumber() + " " + pos.latitude + "," + pos.longitude;
        assertEquals(List.of(car, at("起点", START), at("终点", END)), markers(map));
        assertEquals(View.GONE, appoint.findViewById(R.id.appoint_taxi_cancel).getVisibility());

        // statu 1: the rating dialog for this order
        waitFor(() -> dialog() != null);
        assertEquals(mOrder.getNumber(), ((TextView) dialog().findViewById(R.id.evaluate_dialog_number)).getText().toString());
    }

    @Test
    public void recreatedWithoutTheTaxiScreenStillFollowsTheCar() {
        // Only the order intent is kept, so the screen below can be rebuilt from it without
        // TaxiActivity.
        Intent order = follow().getIntent();
        // the process was killed in the background: the screen comes back alone
        Robolectric.buildActivity(AppointTaxiActivity.class, order).setup().destroy();
        AppointTaxiActivity appoint = open(AppointTaxiActivity.class, order);
        AMap map = ((MapView) appoint.findViewById(R.id.taxi_map)).getMap();
        advance(10);
        waitFor(() -> car(map).getPosition().latitude != START.getLatitude());
        // Without TaxiActivity the car still moves but the distance line stays empty.
        assertEquals("", ((TextView) appoint.findViewById(R.id.appoint_taxi_content)).getText().toString());
        appoint.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(appoint.isFinishing());
    }

    @Test
    public void aMessageThatIsNotJsonIsDroppedAndTheTripGoesOn() throws Exception {
        login(PHONE); // the account is the client's id
        List<MqttBean> got = new ArrayList<>();
        // Collects every parsed MqttBean delivered on the shared point-to-point topic.
        MqttUtil.getInstance().subscribe("one_to_one/PTP", got::add);
        // A plain-text message that is not JSON; the JSON message published later proves the
        // subscription still delivers after it.
        MqttUtil.send(PHONE, "到了吗"); // the app's own messages come back on the topic
        // A second, independent paho client publishes from the server side, on the broker URL in
        // the traffic.mqtt system property, with in-memory persistence so nothing is written to
        // disk.
        MqttClient server = new MqttClient(System.getProperty("traffic.mqtt"), "trip", new MemoryPersistence());
        server.connect();
        server.publish("one_to_one/PTP", new MqttMessage("{\"statu\":0,\"distance\":4321,\"price\":\"15.5\"}".getBytes(UTF_8)));
        server.disconnect();
        // Waits until the JSON message is parsed; the numeric distance 4321 is read back as the
        // string "4321".
        waitFor(() -> got.stream().anyMatch(bean -> "4321".equals(bean.getDistance())));
        // Unsubscribing stops the collector from receiving messages in later tests.
        MqttUtil.getInstance().unSubscribe("one_to_one/PTP");
    }

    @Test
    public void dialsGoesHomeOnBackAndCancels() {
        AppointTaxiActivity appoint = follow();
        // The call button first shows a confirm dialog with the order's phone; only the positive
        // press starts the ACTION_CALL intent.
        click(appoint, R.id.appoint_taxi_call);
        assertEquals("电话：" + mOrder.getPhone(), content());
        press(DialogAction.POSITIVE);
        Intent dial = next(appoint);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + mOrder.getPhone(), dial.getDataString());

        // Back does not finish the screen: after confirming, it starts the launcher's home intent
        // and the activity stays alive.
        appoint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogAction.POSITIVE);
        assertTrue(next(appoint).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(appoint.isFinishing());

        click(appoint, R.id.appoint_taxi_cancel);
        assertEquals("确定取消用车吗？", content());
        press(DialogAction.POSITIVE);
        // Cancelling finishes the screen asynchronously, so finishing is awaited before the toast
        // is read.
        waitFor(appoint::isFinishing);
        assertEquals("成功取消", ShadowToast.getTextOfLatestToast());
    }
}
