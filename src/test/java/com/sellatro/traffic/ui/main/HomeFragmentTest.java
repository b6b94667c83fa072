/*
 * Checks the tabbed home's menu grid and shortcut buttons. The grid must list all but two
 * HomeMenuEnumO entries. TWO and TWENTY must start WebActivity with the entry as a serializable
 * extra, five other entries must start their own screens, and the message view must come to start
 * with a fixed prefix. Each shortcut opens a web page for its entry until a ResolveInfo registers
 * an app for its deep link; after that, the same click starts an ACTION_VIEW intent with that
 * link.
 */
package com.sellatro.traffic.ui.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;
import com.sellatro.traffic.ui.MoreActivity;
import com.sellatro.traffic.ui.taxi.TaxiActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends TabbedHomeTest {

    @Test
    public void menuGridRoutesAndTrafficControlMessage() {
        home();
        RecyclerView grid = mHome.findViewById(R.id.home_menu_container);
        // Counting against values().length keeps this check valid as entries are added, provided
        // that only these two stay out of the grid.
        assertEquals(HomeMenuEnumO.values().length - 2, grid.getAdapter().getItemCount()); // no 公共自行车, 地铁
        for (HomeMenuEnumO entry : new HomeMenuEnumO[]{HomeMenuEnumO.TWO, HomeMenuEnumO.TWENTY}) {
            tap(entry);
            Intent web = shadowOf(mHome).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(entry, web.getSerializableExtra("WebActivity"));
        }
        // Map.of gives no iteration order, which does no harm because each tap is checked against
        // the very next started intent.
        Map<HomeMenuEnumO, Class<?>> routes = Map.of(HomeMenuEnumO.ONE, TrafficActivity.class, HomeMenuEnumO.FIVE, TaxiActivity.class,
                HomeMenuEnumO.THIRTEEN, ICCardActivity.class, HomeMenuEnumO.FIFTEEN, CameraActivity.class,
                HomeMenuEnumO.SEVENTEEN, MoreActivity.class);
        routes.forEach((entry, screen) -> {
            tap(entry);
            assertEquals(screen.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        });
        TextView message = mHome.findViewById(R.id.home_message);
        // The message is filled in later, so the test waits for its prefix instead of reading it
        // right after home().
        waitFor(() -> message.getText().toString().startsWith("今日周"));
    }

    @Test
    public void shortcutsOpenTheAppWhenInstalledElseTheWebPage() {
        home();
        // The subway shortcut is checked only without an app installed, and it must open web page
        // NINETEEN.
        click(mHome, R.id.home_item_subway);
        assertEquals(HomeMenuEnumO.NINETEEN, shadowOf(mHome).getNextStartedActivity().getSerializableExtra("WebActivity"));
        int[] ids = {R.id.home_item_bus, R.id.home_item_bike};
        HomeMenuEnumO[] pages = {HomeMenuEnumO.TWENTY, HomeMenuEnumO.EIGHTEEN};
        // ids, pages and apps are parallel arrays: index 0 is the bus shortcut and index 1 is the
        // bike shortcut.
        String[] apps = {"dtpublictransit://controller/HomePage", "diiingandroid://start"};
        for (int i = 0; i < 2; i++) {
            click(mHome, ids[i]);
            assertEquals(pages[i], shadowOf(mHome).getNextStartedActivity().getSerializableExtra("WebActivity"));
            Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(apps[i]));
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            // A different package name on each pass keeps the two registered apps apart.
            info.activityInfo.packageName = "app" + i;
            info.activityInfo.name = "App";
            // Registering for the exact ACTION_VIEW intent lets the next click resolve the app, so
            // the same button now starts the deep link instead of WebActivity.
            shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(app, info);
            click(mHome, ids[i]);
            Intent opened = shadowOf(mHome).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(apps[i], opened.getDataString());
        }
    }
}
