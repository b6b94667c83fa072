/*
 * Checks the main screen's home-menu grid under Robolectric. The helper tap binds a fresh view
 * holder from the grid's own adapter at an entry's ordinal, clicks the cell's container and idles
 * the main looper, so each test can read the started intent or dialog straight away. menuRoutes
 * compares each next started intent's component with the expected screen. It also shows that the
 * transit entry starts nothing until the package manager resolves its deep link.
 * hotlinesOfferDialDialog follows a phone dialog to an ACTION_CALL intent or, once the permission
 * is denied, to a permission request.
 */
package com.sellatro.traffic.adapter.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnum;
import com.sellatro.traffic.ui.MoreActivity;
import com.sellatro.traffic.ui.main.CameraActivity;
import com.sellatro.traffic.ui.main.ICCardActivity;
import com.sellatro.traffic.ui.main.MainActivity;
import com.sellatro.traffic.ui.main.TrafficActivity;
import com.sellatro.traffic.ui.taxi.TaxiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeMenuAdapterTest extends AppTest {

    // taps the home grid's cell of a menu entry, bound by the screen's adapter
    private static void tap(MainActivity activity, HomeMenuEnum entry) {
        RecyclerView grid = activity.findViewById(R.id.main_item_container);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        // The position passed to bind is the enum's ordinal, so these checks rely on the adapter's
        // positions following HomeMenuEnum's declaration order.
        adapter.bindViewHolder(holder, entry.ordinal());
        holder.itemView.findViewById(R.id.home_menu_container).performClick();
        // Idling the main looper runs whatever the click posted, such as a dialog show or
        // startActivity, before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuRoutes() {
        MainActivity activity = open(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        // Each row pairs a menu entry with the screen it must start. getNextStartedActivity
        // consumes one intent per call, so each tap is matched with exactly one assertion.
        Object[][] routes = {{HomeMenuEnum.FIVE, TaxiActivity.class}, {HomeMenuEnum.ELEVEN, TrafficActivity.class},
                {HomeMenuEnum.TWELVE, CameraActivity.class}, {HomeMenuEnum.THIRTEEN, ICCardActivity.class},
                {HomeMenuEnum.SEVENTEEN, MoreActivity.class}};
        for (Object[] route : routes) {
            tap(activity, (HomeMenuEnum) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // 公交车 opens the transit app only when it is installed
        tap(activity, HomeMenuEnum.ONE);
        // No activity resolves the deep link yet, so the tap starts nothing and the queue of
        // started intents is empty.
        assertNull(shadow.getNextStartedActivity());
        Intent transit = new Intent(Intent.ACTION_VIEW, Uri.parse("dtpublictransit://controller/HomePage"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.transit";
        info.activityInfo.name = "Home";
        // Registering a ResolveInfo for this exact intent makes the package manager report the app
        // as installed. The second tap must then start a VIEW intent whose data equals the deep
        // link URI.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(transit, info);
        tap(activity, HomeMenuEnum.ONE);
        assertEquals(transit.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void aCellOnceAnEmptySlotShowsItsEntry() {
        MainActivity activity = open(MainActivity.class, null);
        RecyclerView grid = activity.findViewById(R.id.main_item_container);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        // Binding FIFTEEN and then NINE into the same holder checks recycling: if FIFTEEN's bind
        // hid the container, NINE's bind must make it VISIBLE again.
        adapter.bindViewHolder(holder, HomeMenuEnum.FIFTEEN.ordinal());
        adapter.bindViewHolder(holder, HomeMenuEnum.NINE.ordinal());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.home_menu_container).getVisibility());
    }

    @Test
    public void hotlinesOfferDialDialog() {
        MainActivity activity = open(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        tap(activity, HomeMenuEnum.FOURTEEN);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog body shows the hotline number. With CALL_PHONE granted, the positive button
        // must start ACTION_CALL with a tel: URI of the same number.
        assertEquals("电话:12328", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12328", call.getDataString());
        // without CALL_PHONE the tap asks for it and dials nothing
        shadowOf(mApp).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(activity, HomeMenuEnum.NINETEEN);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("电话:4006070000", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent.
        // The null check that follows proves that no call intent came after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        // The request code and the single-element permission array are what the screen passed when
        // it asked for CALL_PHONE.
        assertEquals(456, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadow.getLastRequestedPermission().requestedPermissions);
    }
}
