/*
 * Tests SearchActivity, which lists input tips for the typed text within the city saved in
 * UserInfoUtil and returns a tapped tip as the result_content extra. openSearch saves the city and
 * the last search text before starting the screen, so the first tips come from that saved text.
 * The home shortcut needs a login, then switches the screen into setting the home address, after
 * which it returns the saved home tip directly. Tips are also fed straight into onGetInputtips to
 * check filtering and the empty view.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.sellatro.traffic.R;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends TaxiTest {

    private SearchActivity openSearch(String city, String lastText) {
        UserInfoUtil.saveCity(mApp, city);
        UserInfoUtil.saveSearchAddress(mApp, lastText);
        Activity host = open(Activity.class, null);
        // Started with false, unlike the true that SettingActivity passes, so the shortcut row is
        // present.
        SearchActivity.start(host, false, 55);
        SearchActivity search = open(SearchActivity.class, next(host));
        // Idling lets the tip query for the saved text finish before the rows are read.
        idle();
        return search;
    }

    /** the names of the tips shown */
    private static List<String> shown(SearchActivity search) {
        // Only laid-out children are read, so a long list would be cut to the rows on screen.
        RecyclerView rows = layout(search);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.search_list_name)).getText().toString());
        }
        return names;
    }

    private static void tapFirst(SearchActivity search) {
        layout(search).getChildAt(0).findViewById(R.id.search_list_container).performClick();
    }

    private static Tip result(SearchActivity search) {
        // Asserts the screen finished with RESULT_OK before reading the tip, so a tap that does
        // not return fails here.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent().getParcelableExtra("result_content");
    }

    @Test
    public void tipsForTheTextInTheSavedCityAndATappedTipGoesBack() {
        SearchActivity search = openSearch("杭州市", "龙翔桥");
        // Tips come from the saved text 龙翔桥 in 杭州市; editing the text queries again and saves the
        // new text as the last search.
        assertEquals(List.of("龙翔桥公交站", "龙翔桥地铁站", "杭州通服务网点(龙翔桥)"), shown(search));
        ((EditText) search.findViewById(R.id.search_content)).setText("杭州大厦");
        idle();
        assertEquals(List.of("杭州大厦"), shown(search));
        assertEquals("杭州大厦", UserInfoUtil.getSearchAddress(mApp));
        tapFirst(search);
        assertEquals("杭州大厦", result(search).getName());
    }

    @Test
    public void homeShortcutAsksLoginThenIsSetAndReturned() {
        SearchActivity search = openSearch("杭州市", "龙翔桥");
        // Logged out, the home shortcut opens the login dialog; it is dismissed and the login done
        // directly before trying again.
        click(search, R.id.site_search_set_home);
        assertTrue(dialog().findViewById(R.id.login_phone).isShown());
        dialog().dismiss();
        login("13900000022");
        View shortcuts = search.findViewById(R.id.site_search_set_container);
        click(search, R.id.site_search_set_home);
        // Setting mode hides the shortcut row and changes the hint; the tapped tip is then saved
        // as home and the screen stays open.
        assertEquals(View.GONE, shortcuts.getVisibility());
        assertEquals("设置家地址", ((EditText) search.findViewById(R.id.search_content)).getHint().toString());
        tapFirst(search);
        assertFalse(search.isFinishing());
        assertEquals("龙翔桥公交站", UserInfoUtil.getHomeTip(mApp).getName());
        assertEquals("龙翔桥公交站", ((TextView) search.findViewById(R.id.site_search_content_home)).getText().toString());
        assertEquals(View.VISIBLE, shortcuts.getVisibility());
        // the home is set: the next tapped tip goes back, the home stays
        ((EditText) search.findViewById(R.id.search_content)).setText("杭州大厦");
        idle();
        tapFirst(search);
        assertEquals("杭州大厦", result(search).getName());
        assertEquals("龙翔桥公交站", UserInfoUtil.getHomeTip(mApp).getName());

        // With a home saved, the shortcut returns it at once instead of entering setting mode.
        click(search, R.id.site_search_set_home);
        assertEquals("龙翔桥公交站", result(search).getName());
    }

    @Test
    public void noTipsOutsideTheSavedCityAndTipsWithoutAPointDropped() {
        // In 上海市 the saved text gives no tips, so the empty view is visible from the start.
        SearchActivity search = openSearch("上海市", "龙翔桥");
        ArrayList<View> found = new ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(found, "暂无历史搜索记录", View.FIND_VIEWS_WITH_TEXT);
        View empty = found.get(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Tips without a point are dropped: of the four, only c has one. With 1000, AMap's success
        // code, c is shown; with 1001 the empty view returns even though e has a point.
        search.onGetInputtips(new ArrayList<>(List.of(tip("a", null), tip("b", null), tip("c", END), tip("d", null))), 1000);
        assertEquals(List.of("c"), shown(search));
        assertEquals(View.GONE, empty.getVisibility());
        search.onGetInputtips(new ArrayList<>(List.of(tip("e", END))), 1001);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
