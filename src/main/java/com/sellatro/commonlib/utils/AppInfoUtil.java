/*
 * Reads the device's API level and the app's own version name from the package manager.
 */
package com.sellatro.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtil {

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** the app's versionName */
    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for the basic package info only.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
