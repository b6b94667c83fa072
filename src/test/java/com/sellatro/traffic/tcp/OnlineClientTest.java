/*
 * Runs OnlineClient requests against the servers that TaxiTest provides and checks the decoded
 * replies: nearby taxis, an order's stage after a call and a cancel, a coupon, the image URL, the
 * agreement flag and an HTTP postOnClick. reply, call, cancel, START and sServers are inherited
 * from TaxiTest.
 */
package com.sellatro.traffic.tcp;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.sellatro.traffic.tcp.message.taxi.CarListMessage;
import com.sellatro.traffic.tcp.message.taxi.OrderTypeMessage;
import com.sellatro.traffic.tcp.message.taxi.QueListMessage;
import com.sellatro.traffic.ui.taxi.TaxiTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OnlineClientTest extends TaxiTest {
    private static final String PHONE = "13900000028";

    @Test
    public void requestsNoScreenSendsAreAnsweredAndDecoded() {
        OnlineClient client = OnlineClient.getInstance();
        // free taxis within 5 km of the point
        List<CarListMessage> cars = reply(client.getCarList("杭州市", START.getLatitude(), START.getLongitude()));
        assertFalse(cars.isEmpty());
        for (CarListMessage car : cars) {
            assertTrue(car.getNumber().startsWith("浙AT"));
            LatLng at = new LatLng(car.getLatitude(), car.getLongitude());
            // AMapUtils.calculateLineDistance returns metres, so every car must lie less than 5000
            // m from START.
            assertTrue(AMapUtils.calculateLineDistance(at, new LatLng(START.getLatitude(), START.getLongitude())) < 5000);
        }
        // the stage of the phone's order: 4, cancelled
        String orderId = call(PHONE).getOrderId();
        cancel(PHONE, orderId);
        OrderTypeMessage type = reply(client.getOrderType(PHONE));
        assertEquals(orderId, type.getOrderId());
        assertEquals(4, type.getType());

        // get(0) requires at least one coupon. Its code must be HZ followed by the phone, and its
        // amount must be 5.
        QueListMessage.QueMsg coupon = reply(client.getQueList(PHONE)).getQueList().get(0);
        assertEquals("HZ" + PHONE, coupon.getCoupons_ma());
        assertEquals(5, coupon.getMoney());
        // The expected URL is read from the servers' settings under image, so the check follows
        // the configuration rather than a fixed string.
        assertEquals(sServers.mSettings.getProperty("image"), reply(client.getImgUrl()).getUrl());
        assertEquals("1", reply(client.isAgreement(PHONE)).getType());
        // The fully qualified name selects the HTTP OnlineClient, which shares its simple name
        // with the TCP client in this package.
        assertEquals("0", reply(com.sellatro.traffic.http.Online.OnlineClient.getInstance().postOnClick("出租车")).getMsg());
    }
}
