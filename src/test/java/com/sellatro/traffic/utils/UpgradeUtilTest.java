/*
 * Tests the upgrade prompt that MainActivity shows when the server's settings name version 1.1.
 * The tests check the dialog's title and content, the download that DownloadManager starts on
 * confirming, and the install intent sent when that download completes. A second case covers the
 * forced upgrade that marker 2 selects. The settings live in the shared sServers.mSettings, so
 * each test changes them before opening the screen and tearDown restores them.
 */
package com.sellatro.traffic.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeUtilTest extends AppTest {


    @After
    public void tearDown() {
        // markerTwoForcesUpgrade sets marker to 2, which makes the dialog uncancelable. Restoring
        // 1 keeps later tests on the ordinary, cancelable prompt.
        sServers.mSettings.setProperty("marker", "1");
    }

    // the home screen asks the taxi server for the version at start
    private MaterialDialog upgradeDialog() {
        // The file name checked in the install intent, LiShui-1.1.apk, carries this version.
        sServers.mSettings.setProperty("version", "1.1");
        open(MainActivity.class, null);
        // The version arrives as a server reply, so the test polls until a MaterialDialog is the
        // latest dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("升级提示", dialog.getTitleView().getText().toString());
        assertEquals("最新版本:" + sServers.mSettings.getProperty("content"), dialog.getContentView().getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionDownloadsAndInstalls() {
        MaterialDialog dialog = upgradeDialog();
        // With marker 1 the prompt can be dismissed, unlike the forced case below.
        assertTrue(shadowOf(dialog).isCancelable());
        // as on a device, the public folders lie in the external storage (Robolectric keeps two roots)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager manager = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        // UpgradeUtil stores the id of the download it enqueued; reading it back finds the request
        // in the DownloadManager shadow.
        long id = UpgradeUtil.getInstance().readUpgradeIndex(mApp);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(Uri.parse(sServers.mSettings.getProperty("url")), request.getUri());
        // the host completes the download: its provider gives the file's path
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{request.getDestination().getPath()}});
        shadowOf(mApp.getContentResolver()).setCursor(manager.getUriForDownloadedFile(id), row);
        // The broadcast carries the same id, so the receiver can match it to the stored download.
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver runs on the main looper, so it must be idled before the started activity
        // can be read.
        shadowOf(getMainLooper()).idle();
        Intent install = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the app's content provider as a content URI, not as a
        // plain file path.
        assertEquals("content://com.sellatro.traffic.provider/download/LiShui-1.1.apk", install.getDataString());
    }

    @Test
    public void markerTwoForcesUpgrade() {
        sServers.mSettings.setProperty("marker", "2");
        MaterialDialog dialog = upgradeDialog();
        // Marker 2 makes the dialog uncancelable and hides the NEGATIVE button, so upgrading is
        // the only way on.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
    }
}
