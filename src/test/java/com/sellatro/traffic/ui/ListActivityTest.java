/*
 * Checks ListActivity's paging. Opening shows 20 rows, each scroll to the end adds 20 more, a
 * refresh resets the list to 20, and tapping a row toasts its label. After returning to the top,
 * the main looper is idled so that row 3 is laid out before it is read.
 */
package com.sellatro.traffic.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ListActivityTest extends AppTest {

    @Test
    public void twentyRowsPerRefreshTwentyMorePerLoadAndTapToasts() {
        ListActivity activity = open(ListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        // A 100000-pixel scroll overshoots any twenty rows, so the list reaches its last row
        // whatever the row height.
        list.scrollBy(0, 100000); // to the end: load more
        assertEquals(40, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertEquals(60, list.getAdapter().getItemCount());
        activity.onActionRefresh(); // pulled down
        // The refresh must replace the 60 accumulated rows, not add to them.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(3) is the fourth visible row, which is position 3 only because the list was
        // just scrolled to the top.
        TextView row = list.getChildAt(3).findViewById(R.id.list_item);
        assertEquals("第3列", row.getText().toString());
        row.performClick();
        assertEquals("点击第3列", ShadowToast.getTextOfLatestToast());
    }
}
