/*
 * Covers the journey list and the detail screen it opens for result. An order is created and
 * cancelled for a fresh account so the list loads exactly one row; tapping it starts
 * JourneyDetailActivity, which is opened from the captured intent, rated, used to dial and closed
 * with home. Its result is fed back to the list so the row's JourneyListMessage carries the new
 * rating, which the next tap's intent exposes. A second account with no journeys shows the empty
 * view instead.
 */
package com.sellatro.traffic.ui.taxi;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JourneyListActivityTest extends TaxiTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first laid-out child of the RecyclerView that layout() returns.
     */
    private static View firstRow(JourneyListActivity list) {
        return layout(list).getChildAt(0);
    }

    @Test
    public void journeyDetailRatedDialledAndBackInItsRow() {
        login("13900000021");
        CallTaxiMessage order = call("13900000021");
        cancel("13900000021", order.getOrderId());
        JourneyListActivity list = open(JourneyListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Rows load asynchronously; one row is expected because this account has only the one
        // cancelled order.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = firstRow(list);
        assertEquals("已取消", text(row, R.id.journey_item_type));
        assertEquals("起点", text(row, R.id.journey_item_start));
        assertEquals("终点", text(row, R.id.journey_item_end));

        row.findViewById(R.id.journey_item_container).performClick();
        // Captured as started for result, so the detail screen's result can later be routed back
        // to the list under the same intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        JourneyDetailActivity detail = open(JourneyDetailActivity.class, started.intent);
        View screen = detail.getWindow().getDecorView();
        assertEquals(order.getOrderId(), text(screen, R.id.journey_detail_id));
        assertEquals(order.getNumber(), text(screen, R.id.journey_detail_number));
        assertEquals("未支付", text(screen, R.id.journey_detail_type_pay));
        assertEquals("未评价", text(screen, R.id.journey_detail_type_evaluate));

        click(detail, R.id.journey_detail_evaluate);
        ((RatingBar) dialog().findViewById(R.id.evaluate_dialog_bar)).setRating(4);
        dialog().findViewById(R.id.evaluate_dialog_submit).performClick();
        waitFor(() -> "4星".equals(text(screen, R.id.journey_detail_type_evaluate)));
        assertEquals("感谢你的评分", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.journey_detail_call);
        press(DialogAction.POSITIVE);
        // With the permission granted, confirming starts a dial intent for the order's phone.
        assertEquals("tel:" + order.getPhone(), next(detail).getDataString());
        // without CALL_PHONE the tap asks for it
        shadowOf(mApp).denyPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.journey_detail_call);
        press(DialogAction.POSITIVE);
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);

        // home hands the rated journey back to its row
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Handing the detail's result back to the list is what updates the row; without it the
        // next tap would carry the old evaluate type.
        shadowOf(list).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        firstRow(list).findViewById(R.id.journey_item_container).performClick();
        JourneyListMessage again = (JourneyListMessage) next(list).getSerializableExtra("JourneyDetailActivity");
        // Evaluate type now 4, matching the stars given.
        assertEquals(4, again.getEvaluateType());
    }

    @Test
    public void noJourneysShowTheEmptyView() {
        login("13900000022");
        JourneyListActivity list = open(JourneyListActivity.class, null);
        ArrayList<View> empty = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        // The empty text is found by its string and becomes visible only after the empty load,
        // while the list stays INVISIBLE.
        waitFor(() -> empty.get(0).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.swipe_target).getVisibility());
    }
}
