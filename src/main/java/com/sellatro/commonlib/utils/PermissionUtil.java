/*
 * Checks each permission. Only when all are held does it post the listener on the main thread with
 * the request code. Otherwise it shows the rationale at most once and asks the system for all the
 * given permissions. The activity's own callback handles the result.
 */
package com.sellatro.commonlib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** runs the listener (posted, after the caller's own step) when the permissions are held, else asks for them (the activity takes the answer) */
public class PermissionUtil {

    private OnGrantedListener mOnGrantedListener;

    public void setOnGrantedListener(OnGrantedListener listener) {
        mOnGrantedListener = listener;
    }

    /** one permission, request code 777 */
    public void requestPermission(Activity activity, String permission, String rationale) {
        requestPermissions(activity, new String[]{permission}, rationale, 777);
    }

    public void requestPermissions(Activity activity, String[] permissions, String rationale, int requestCode) {
        boolean granted = true;
        // Set when any missing permission should be explained, so the rationale toast shows at
        // most once per call.
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (granted) {
            if (mOnGrantedListener != null) {
                // An empty permissions array counts as granted and reaches this branch.
                new Handler(Looper.getMainLooper()).post(() -> mOnGrantedListener.onGranted(requestCode));
            }
            return;
        }
        if (explain) {
            ToastUtil.showToast(activity, rationale);
        }
        // The whole array is requested again, including permissions already held.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public interface OnGrantedListener {
        void onGranted(int requestCode);
    }
}
