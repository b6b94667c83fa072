/*
 * Singleton helper that opens a private SharedPreferences file by name on each call and saves or
 * reads one typed value. Saves use apply, so they are written to disk in the background and the
 * call does not wait for them.
 */
package com.sellatro.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** values kept in SharedPreferences, one preferences file per name */
public class SPUtil {

    private static final SPUtil sInstance = new SPUtil();

    public static SPUtil getInstance() {
        return sInstance;
    }

    /**
     * Looked up on each call rather than cached, so any context and file name can be used.
     */
    private SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void save(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public void save(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public void save(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public void save(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    /**
     * def comes back when the key is missing. A key stored with another type makes the getter
     * throw ClassCastException.
     */
    public String read(Context context, String file, String key, String def) {
        return sp(context, file).getString(key, def);
    }

    public boolean read(Context context, String file, String key, boolean def) {
        return sp(context, file).getBoolean(key, def);
    }

    public int read(Context context, String file, String key, int def) {
        return sp(context, file).getInt(key, def);
    }

    public long read(Context context, String file, String key, long def) {
        return sp(context, file).getLong(key, def);
    }
}
