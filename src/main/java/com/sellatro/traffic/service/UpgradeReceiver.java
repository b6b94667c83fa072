package com.sellatro.traffic.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.sellatro.commonlib.utils.AppInfoUtil;
import com.sellatro.traffic.utils.UpgradeUtil;
import com.sellatro.traffic.utils.UriUtil;

import java.io.File;

public class UpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long id = UpgradeUtil.getInstance().readUpgradeIndex(context);
        if (downloadId == id) {

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager.getUriForDownloadedFile(id);
            // a failed or cancelled download has no file to install
            if (uri == null) return;


            if (AppInfoUtil.getApiVersion() >= Build.VERSION_CODES.N) {
                String path = UriUtil.getPath(context, uri);
                if (TextUtils.isEmpty(path)) return;
                File apkFile = new File(path);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(contentUri,
                        "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI. setFlags replaces any
                // earlier flags, so NEW_TASK has to be added after this line.
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            } else if (AppInfoUtil.getApiVersion() >= Build.VERSION_CODES.M) {
                uri = Uri.parse("file://" + UriUtil.getPath(context, uri));
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }
    }
}
