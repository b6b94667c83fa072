/*
 * Exercises the rating and payment dialog opened from JourneyDetailActivity's pay entry. detail()
 * logs in, builds a JourneyListMessage for an order, starts the detail screen from a bare host
 * activity and taps pay, after which dialog() returns the open dialog that tap() clicks into.
 * Payment outcomes follow the static Billing.paid flag, which unpaid() resets after each test so a
 * paid run does not carry into the next.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.pay.Billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EvaluateDialogTest extends TaxiTest {
    private static final String PHONE = "13900000020";

    @After
    public void unpaid() {
        Billing.paid = false;
    }

    /** JourneyDetailActivity for the order, its rating and payment dialog open */
    private JourneyDetailActivity detail(String orderId) {
        login(PHONE);
        JourneyListMessage journey = new JourneyListMessage();
        journey.setOrderId(orderId);
        journey.setNumber("浙AT1021");
        // Evaluate type -1 is the unrated state, which the detail screen shows as 未评价.
        journey.setEvaluateType((byte) -1);
        Activity host = open(Activity.class, null);
        JourneyDetailActivity.start(host, journey, 1);
        JourneyDetailActivity detail = open(JourneyDetailActivity.class, next(host));
        click(detail, R.id.journey_detail_type_pay);
        return detail;
    }

    private static void tap(int id) {
        dialog().findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paysThroughTheAppsAndTheBillingStandIn() {
        // An order is created and cancelled first so orderId names an existing order; the
        // unknown-order test shows the failing path.
        String orderId = call(PHONE).getOrderId();
        cancel(PHONE, orderId);
        JourneyDetailActivity detail = detail(orderId);
        assertEquals("浙AT1021", ((TextView) dialog().findViewById(R.id.evaluate_dialog_number)).getText().toString());

        // 翼支付 is missing, 微信 is installed
        tap(R.id.evaluate_dialog_yizhifu);
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        ResolveInfo wx = new ResolveInfo();
        wx.activityInfo = new ActivityInfo();
        wx.activityInfo.packageName = "com.tencent.mm";
        wx.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Registered for ACTION_MAIN with CATEGORY_LAUNCHER limited to that package, so a launch
        // query of that shape resolves to wx and the wx button starts it.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), wx);
        tap(R.id.evaluate_dialog_wx);
        assertEquals("com.tencent.mm", next(detail).getComponent().getPackageName());

        // 支付宝: the fare from the TCP stand-in, then the billing stand-in answers unpaid
        tap(R.id.evaluate_dialog_alipay);
        // The payment result arrives asynchronously, so the toast is awaited; with Billing.paid
        // false the pay label stays 未支付.
        waitForToast("支付宝支付未完成");
        TextView pay = detail.findViewById(R.id.journey_detail_type_pay);
        assertEquals("未支付", pay.getText().toString());
        // 工行, paid: the detail screen shows it
        Billing.paid = true;
        tap(R.id.evaluate_dialog_icbc);
        waitFor(() -> "已支付".equals(pay.getText().toString()));
    }

    @Test
    public void unknownOrderIsNeitherPaidNorRated() {
        // T0 names no order, so the fare lookup fails with 订单金额有误, and a 4-star rating submitted
        // for it fails too, leaving the label unrated.
        JourneyDetailActivity detail = detail("T0");
        tap(R.id.evaluate_dialog_alipay);
        waitForToast("订单金额有误");
        ((RatingBar) dialog().findViewById(R.id.evaluate_dialog_bar)).setRating(4);
        tap(R.id.evaluate_dialog_submit);
        waitForToast("评分失败");
        assertEquals("未评价", ((TextView) detail.findViewById(R.id.journey_detail_type_evaluate)).getText().toString());
    }
}
