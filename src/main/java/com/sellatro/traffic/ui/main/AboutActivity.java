/*
 * Shows the app's version on a screen opened by start with a plain Intent. initView sets the
 * toolbar titled 关于. business writes the version from AppInfoUtil.getVersion, with a prefix, into
 * about_version.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.AppInfoUtil;
import com.sellatro.traffic.R;

/**
 * 关于: the app's version.
 */
public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setToolbar("关于", true);
    }

    @Override
    protected void business() {
        // If the package lookup throws NameNotFoundException, the exception is swallowed and the
        // text stays as the layout set it.
        try {
            ((TextView) findViewById(R.id.about_version)).setText("当前版本:" + AppInfoUtil.getVersion(this));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
