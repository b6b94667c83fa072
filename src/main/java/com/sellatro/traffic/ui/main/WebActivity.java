/*
 * Shows one home-menu entry's web page in a WebView and passes file downloads from that page to
 * the system DownloadManager. start() puts the HomeMenuEnumO in the intent, initView() reads it
 * back and sets the toolbar title, and business() configures the WebView before it creates
 * mPermissionUtil. When the page starts a download, its URL is kept in mDownUrl. After write
 * permission is granted, through either the PermissionUtil listener or request code 777,
 * download() enqueues that URL and saves the returned id in shared preferences. Back navigation
 * steps through the WebView history before it closes the screen.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.PermissionUtil;
import com.sellatro.commonlib.utils.SPUtil;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;

public class WebActivity extends BaseActivity {

    /**
     * Intent extra key under which start() stores the menu entry and initView() reads it back.
     */
    private static final String ENTRY_POSITION = "WebActivity";

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Menu entry for this screen. It supplies the toolbar title and the URL, and it decides
     * whether location parameters are appended and whether a download asks for permission.
     * initWebView() reads it, so initView() has to assign it first.
     */
    private HomeMenuEnumO mBean;

    /**
     * Preference file and key under which download() saves the DownloadManager id; UPGRADE_TITLE
     * begins the saved file name.
     */
    private static final String APP_INFO_SP = "app_info_sp";
    private static final String UPGRADE_INDEX = "upgrade_index";
    private static final String UPGRADE_TITLE = "HangZhouTraffic";

    private PermissionUtil mPermissionUtil;
    /**
     * URL of the latest download the page offered. Both grant paths return early while it is empty
     * or null.
     */
    private String mDownUrl;

    /**
     * The enum travels as a Serializable extra, so initView() has to cast it back to
     * HomeMenuEnumO.
     */
    public static void start(Context context, HomeMenuEnumO homeMenuEnumO) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ENTRY_POSITION, homeMenuEnumO);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // If the extra is missing this returns null and the next line throws, so the screen must
        // be opened through start().
        mBean = (HomeMenuEnumO) getIntent().getSerializableExtra(ENTRY_POSITION);
        setToolbar(mBean.getTitle(), true);
    }

    @Override
    protected void business() {
        // initWebView() only registers the download listener here. The listener reads
        // mPermissionUtil later, when the page starts a download, and by then the next line has
        // assigned it.
        initWebView();
        mPermissionUtil = new PermissionUtil();
        // Grant callback that ignores the request code and downloads mDownUrl only if a URL has
        // been recorded.
        mPermissionUtil.setOnGrantedListener((requestCode) -> {
            if (TextUtils.isEmpty(mDownUrl)) {
                return;
            }
            download(this, mDownUrl);
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, geolocation and DOM storage are enabled. Pages loaded from file URLs are
        // denied access to other file URLs and to other origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Overview mode combined with the wide viewport set below fits the page's layout width to
        // the screen; built-in zoom controls are off.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(false);

        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any navigation whose URL contains this custom-scheme prefix is stopped as soon
                // as it starts.
                if (url.contains("ctrip://wireless/")) {
                    view.stopLoading();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Only menu entries TWENTY and EIGHTEEN ask for storage permission. For other entries the
        // URL is recorded but nothing is downloaded. The URL is written to mDownUrl, where both
        // grant paths read it.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (mBean == HomeMenuEnumO.TWENTY || mBean == HomeMenuEnumO.EIGHTEEN) {
                mPermissionUtil.requestPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, "下载应用需要读写权限，请授权");
            }
            mDownUrl = url;

        });

        // Entry SIX gets the current position appended to its URL. The base URL must already end
        // in '?' or '&', because 'longitude=' is joined to it directly. location holds latitude at
        // index 0 and longitude at index 1. Example: {30.5, 120.5} yields base +
        // "longitude=120.5&latitude=30.5". Without a LocationUtil a toast is shown and 0.0, 0.0 is
        // sent; a null reading also sends 0.0, 0.0.
        if (mBean == HomeMenuEnumO.SIX) {
            double[] location = {0.00, 0.00};
            LocationUtil util = BaseApplication.getInstance().getLocationUtil();
            if (util != null) {
                double[] mCurrentLocation = util.getLocation();
                if (mCurrentLocation != null) {
                    location = mCurrentLocation;
                }
            } else {
                ToastUtil.showToast(this, "获取定位信息失败");
            }
            String url = mBean.getUrl() + "longitude=" + location[1] + "&latitude=" +
                    location[0];
            // loadUrl runs from the view's message queue rather than directly inside business().
            mWebView.post(() -> {
                mWebView.loadUrl(url);
            });
        } else {
            mWebView.post(() -> {
                mWebView.loadUrl(mBean.getUrl());
            });
        }
    }

    /**
     * Downloads path into the public Downloads directory under a fixed name built from
     * UPGRADE_TITLE, so every download here gets the same file name. Roaming is not allowed, and a
     * notification is shown while the download runs. The enqueue id overwrites any id saved
     * earlier under APP_INFO_SP/UPGRADE_INDEX.
     */
    private void download(Context context, String path) {
        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, UPGRADE_TITLE
                + "-" + "WEB" + ".apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("应用正在下载");
        request.setAllowedOverRoaming(false);
        // 任务队列中返回ID
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context
                .DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        SPUtil.getInstance().save(context, APP_INFO_SP, UPGRADE_INDEX, downloadId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 777 is handled. A grant with a recorded mDownUrl starts the download;
        // a denial or an empty result shows a failure toast.
        if (requestCode == 777) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(mDownUrl)) {
                    return;
                }
                download(WebActivity.this, mDownUrl);
            } else {
                ToastUtil.showToast(this, "下载应用失败");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button acts like Back: it goes back through the WebView history first and
        // finishes the screen only when no history is left.
        if (item.getItemId() == android.R.id.home) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before stopLoading() and destroy(), and the
        // field is nulled afterwards, so no code in this class may use mWebView after onDestroy().
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
    }
}
