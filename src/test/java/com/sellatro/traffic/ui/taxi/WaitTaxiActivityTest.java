/*
 * Tests WaitTaxiActivity, the screen that waits for a taxi after a call. Each test starts from
 * TaxiTest.waitTaxi, which posts the call and opens the screen with the Rx timers on a test clock.
 * The tests then move that clock on second by second and read the progress bar, the dialogs, the
 * spoken text and the toasts. Any order the screen hands back is read and then cancelled through
 * result.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;
import com.sellatro.traffic.view.RateTextCircularProgressBar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaitTaxiActivityTest extends TaxiTest {
    private static final String PHONE = "13900000018";

    /** the order WaitTaxiActivity returned; cancelled so that its taxi stays free */
    private CallTaxiMessage result(WaitTaxiActivity wait) {
        // The activity finishes only after it has set its result, so the result code and the extra
        // can be read safely after this wait.
        waitFor(wait::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        CallTaxiMessage order = (CallTaxiMessage) shadowOf(wait).getResultIntent().getSerializableExtra("result_content");
        cancel(PHONE, order.getOrderId());
        return order;
    }

    @Test
    public void speaksWaitsAndReturnsTheOrder() {
        WaitTaxiActivity wait = waitTaxi(PHONE, false);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech shadow does not start on its own, so the test reports a successful init; only
        // then does the screen speak.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("正在为您约车，您大概需要等待1分钟", shadowOf(speech).getLastSpokenText());
        advance(1);
        // The bar gains ten units a second, so a one-minute wait runs from 0 to 600.
        assertEquals(10, ((RateTextCircularProgressBar) wait.findViewById(R.id.wait_taxi_bar)).getProgress());

        CallTaxiMessage order = result(wait);
        // Type 0 is the reply on which waitTaxi's loop stops taking taxis, so here a taxi has
        // taken the order.
        assertEquals(0, order.getType());
        assertTrue(order.getNumber().startsWith("浙AT"));
        assertEquals(pt(START), order.getLatitudeS() + "," + order.getLongitudeS());
        assertEquals(pt(END), order.getLatitudeE() + "," + order.getLongitudeE());
    }

    @Test
    public void noTaxiInAMinuteCancelsAndOffersACallAgain() {
        // With noTaxi true, every taxi is busy while the screen calls, so no driver takes the
        // order.
        WaitTaxiActivity wait = waitTaxi(PHONE, true);
        RateTextCircularProgressBar bar = wait.findViewById(R.id.wait_taxi_bar);
        advance(59);
        // After 59 seconds the bar reads 59 × 10 = 590, one tick short of the minute.
        assertEquals(590, bar.getProgress());
        advance(1);
        // the order is cancelled on the server before the dialog offers a new call
        waitFor(() -> "暂无司机抢单，您可以重新叫车".equals(content()));
        assertEquals(0, bar.getProgress());
        assertEquals("重新叫车", dialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        // waitTaxi has already cancelled the orders that held the taxis, so the new call finds one
        // free and returns type 0.
        press(DialogAction.POSITIVE);
        assertEquals(0, result(wait).getType());
    }

    @Test
    public void buttonHomeAndBackAskThenCancelTheOrder() {
        // noTaxi keeps the order open, so each way out can still ask before it cancels.
        WaitTaxiActivity wait = waitTaxi(PHONE, true);
        click(wait, R.id.wait_taxi_action);
        assertEquals("你确定要取消订单吗？", content());
        press(DialogAction.NEGATIVE);
        wait.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("退出将取消约车,你确定要退出吗？", content());
        press(DialogAction.NEGATIVE);
        // Both NEGATIVE presses left the screen and its order as they were.
        assertFalse(wait.isFinishing());
        wait.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出将取消约车,你确定要退出吗？", content());
        press(DialogAction.POSITIVE);
        waitFor(wait::isFinishing);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
    }
}
