/*
 * Decides whether to offer an app upgrade and, once the user confirms, queues the package download
 * with the system DownloadManager. checkUpgrade compares the installed version string with the one
 * in the server's VersionMessage, and any difference opens a dialog whose upgrade button calls
 * download. download enqueues the request and stores the returned download id in the "app_info_sp"
 * preferences through saveUpgradeIndex, so that readUpgradeIndex can find it later.
 * readUpgradeIndex returns -1 when no id has been stored.
 */
package com.sellatro.traffic.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.sellatro.commonlib.utils.AppInfoUtil;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.SPUtil;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.traffic.tcp.message.VersionMessage;

public class UpgradeUtil {

    private static final String APP_INFO_SP = "app_info_sp";

    private static final String UPGRADE_TITLE = "升级提示";
    private static final String UPGRADE_INDEX = "upgrade_index";

    /**
     * The shared instance is created on the first getInstance call and reused after that.
     */
    private static UpgradeUtil mUtil;

    public static UpgradeUtil getInstance() {
        if (mUtil == null) {
            mUtil = new UpgradeUtil();
        }
        return mUtil;
    }

    public void saveUpgradeIndex(Context context, long index) {
        SPUtil.getInstance().save(context, APP_INFO_SP, UPGRADE_INDEX, index);
    }

    public long readUpgradeIndex(Context context) {
        return SPUtil.getInstance().read(context, APP_INFO_SP, UPGRADE_INDEX, -1L);
    }

    public void checkUpgrade(Context context, VersionMessage versionMessage, boolean isManual) {
        // If the installed version can't be read, the exception is swallowed and the comparison
        // below runs against this initial value.
        String strVersion = "";
        try {
            strVersion = AppInfoUtil.getVersion(context);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The check is exact string equality, so any mismatch brings up the dialog, even when the
        // server version is lower. A manual check that finds equal versions shows a toast, while
        // an automatic check returns silently.
        if (strVersion.equals(versionMessage.getVersion())) {
            if (isManual) {
                ToastUtil.showToast(context, "已经是最新版本");
            }

            return;
        }
        // Marker 2 builds a dialog that can't be dismissed by cancelling and has an empty negative
        // label. Every other marker value gets a cancelable dialog with only the upgrade button.
        if (versionMessage.getMarker() == 2) {
            CommonDialog.create(context)
                    .setCancelable(false)
                    .setTitle(UPGRADE_TITLE)
                    .setContent("最新版本:" + versionMessage.getContent())
                    .setPositive("升级", dialog -> download(context, versionMessage))
                    .setNegative("", null)
                    .show();
        } else {
            CommonDialog.create(context)
                    .setTitle(UPGRADE_TITLE)
                    .setContent("最新版本:" + versionMessage.getContent())
                    .setPositive("升级", dialog -> download(context, versionMessage))
                    .show();
        }
    }

    private void download(Context context, VersionMessage versionMessage) {
        Uri downloadUri = Uri.parse(versionMessage.getUrl());
        // The version goes into the file name, so version "2.1" is saved as "LiShui-2.1.apk" in
        // the public Downloads directory.
        String fileName = "LiShui-" + versionMessage.getVersion() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("应用正在下载");
        request.setAllowedOverRoaming(false);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that DownloadManager assigns to this download. Storing it is the
        // only way code outside this method can match the finished download.
        long id = downloadManager.enqueue(request);
        saveUpgradeIndex(context, id);
    }

}
