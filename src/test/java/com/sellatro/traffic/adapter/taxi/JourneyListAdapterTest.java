/*
 * Checks that JourneyListAdapter.setPositionData replaces only the row at the given position after
 * putList has loaded three journeys. The starts helper creates and binds a fresh holder for every
 * position and reads the start text view, so the assertions see what each row would display.
 */
package com.sellatro.traffic.adapter.taxi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.tcp.message.taxi.JourneyListMessage;
import com.sellatro.traffic.ui.taxi.JourneyListActivity;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class JourneyListAdapterTest extends AppTest {

    /**
     * Builds a journey whose order state is the given letter. A bound row's start view is expected
     * to show this value, which is how the rows are told apart.
     */
    private static JourneyListMessage journey(String start) {
        JourneyListMessage journey = new JourneyListMessage();
        journey.setOrderState(start);
        return journey;
    }

    /** each row's start as bound */
    private static List<String> starts(JourneyListAdapter adapter, RecyclerView rows) {
        List<String> starts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            JourneyListAdapter.JourneyListViewHolder holder = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(holder, i);
            starts.add(((TextView) holder.itemView.findViewById(R.id.journey_item_start)).getText().toString());
        }
        return starts;
    }

    @Test
    public void setPositionDataReplacesOneRowInPlace() {
        UserInfoUtil.saveAccount(mApp, "13900000024");
        JourneyListActivity list = open(JourneyListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // the screen's own reply (none) first
        waitFor(() -> rows.getVisibility() == View.INVISIBLE);
        JourneyListAdapter adapter = (JourneyListAdapter) rows.getAdapter();
        // putList is called only after the screen's own load has settled, so no later reply can
        // replace the rows A, B, C.
        adapter.putList(List.of(journey("A"), journey("B"), journey("C")));
        adapter.setPositionData(1, journey("D"));
        assertEquals(List.of("A", "D", "C"), starts(adapter, rows));
        // Replacing the last position, 2, checks the boundary case: the count stays three and only
        // the final start changes, to E.
        adapter.setPositionData(2, journey("E"));
        assertEquals(List.of("A", "D", "E"), starts(adapter, rows));
    }
}
