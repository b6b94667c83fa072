/*
 * Tests WebActivity as started from the tabbed home. The parking entry loads a page with the
 * reported longitude and latitude as query parameters, or 0.0 for each without location. Back
 * walks the web history, while the toolbar's home item finishes the screen. A download link asks
 * for storage with request code 777, then hands the URL to DownloadManager. enqueued() finds the
 * queued request through the id the activity stores under "upgrade_index" in "app_info_sp".
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.app.DownloadManager;
import android.os.Looper;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends TabbedHomeTest {

    @Test
    public void parkingPageCarriesTheFixAndBackWalksTheHistory() {
        home();
        tap(HomeMenuEnumO.SIX);
        WebActivity web = started(mHome, WebActivity.class);
        assertEquals("停车位", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView view = web.findViewById(R.id.mWebView);
        // The query puts longitude before latitude, the reverse of the order fix() takes.
        assertEquals("http://203.0.113.10:8888/hzgj/tcw.html?longitude=120.1551&latitude=30.2741", shadowOf(view).getLastLoadedUrl());
        // Two pushed history entries give the view a page to go back to, so back calls goBack once
        // and keeps the activity open.
        shadowOf(view).pushEntryToHistory("http://203.0.113.10:8888/hzgj/tcw.html?longitude=120.1551&latitude=30.2741");
        shadowOf(view).pushEntryToHistory("http://203.0.113.10:8888/hzgj/detail.html");
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The toolbar's home item finishes the screen even with web history left.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void parkingPageWithoutLocationUsesZeros() {
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        tap(HomeMenuEnumO.SIX);
        WebActivity web = started(mHome, WebActivity.class);
        assertEquals("获取定位信息失败", ShadowToast.getTextOfLatestToast());
        // Without a position both coordinates stay 0, and Java formats each as 0.0 in the URL.
        assertEquals("http://203.0.113.10:8888/hzgj/tcw.html?longitude=0.0&latitude=0.0",
                shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void downloadLinkAsksForStorageThenEnqueues() {
        home();
        shadowOf(mApp).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(mHome, R.id.home_item_bus); // no bus app: its download page
        WebActivity web = started(mHome, WebActivity.class);
        WebView view = web.findViewById(R.id.mWebView);
        // Tapping the bus item opens WebActivity on the URL of entry TWENTY.
        assertEquals(HomeMenuEnumO.TWENTY.getUrl(), shadowOf(view).getLastLoadedUrl());
        String apk = "http://127.0.0.1:28888/download/hzbus.apk";
        // Without storage permission, a download start requests the permission instead of
        // enqueueing.
        shadowOf(view).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1000);
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        assertEquals(777, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        web.onRequestPermissionsResult(777, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("下载应用失败", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // An empty result, as on a cancelled request, still adds exactly one toast.
        web.onRequestPermissionsResult(777, new String[0], new int[0]); // cancelled
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.onRequestPermissionsResult(777, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The URL from the earlier download start is kept and enqueued once the granted answer
        // arrives.
        assertEquals(apk, enqueued(web));
        // held now: the next link downloads at once
        String bike = "http://127.0.0.1:28888/download/hzbike.apk";
        shadowOf(view).getDownloadListener().onDownloadStart(bike, "", "", "application/vnd.android.package-archive", 1000);
        // With storage held, the enqueue happens through the main looper, so the looper is idled
        // before the stored id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bike, enqueued(web));
    }

    private static String enqueued(WebActivity web) {
        // -1 is the default returned when no download id has been stored yet.
        long id = web.getSharedPreferences("app_info_sp", Context.MODE_PRIVATE).getLong("upgrade_index", -1);
        DownloadManager.Request request = shadowOf((DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        return shadowOf(request).getUri().toString();
    }
}
