/*
 * Shows short toasts from text or from a string resource, always creating them on the main thread.
 */
package com.sellatro.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** toasts from any thread: off the main thread the toast is handed to it */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, int stringRes) {
        show(() -> Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show());
    }

    private static void show(Runnable toast) {
        // On the main thread the toast shows at once; otherwise it is posted, so it is made on a
        // thread that has a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
