/*
 * Base screen with a fixed start-up order in onCreate: set the subclass's layout, bind its views,
 * then call initView, onViewReady and business. business can therefore rely on the views set up
 * before it. The class also gives one progress dialog at a time, a toolbar setup that finds views
 * by resource name, and an Rx subscriber factory. That subscriber's errors close the dialog and
 * show a toast.
 */
package com.sellatro.commonlib.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sellatro.commonlib.http.HttpErrorHandler;

import butterknife.ButterKnife;
import rx.Subscriber;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds at most one dialog; showProgress replaces it and stopProgress closes it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        initView();
        onViewReady(savedInstanceState);
        business();
    }

    protected abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void business();

    /** between initView and business; map screens start their MapView here */
    protected void onViewReady(Bundle savedInstanceState) {
    }

    /** the layout's common toolbar (ids toolbar, toolbar_title) becomes the action bar */
    protected void setToolbar(String title, boolean back) {
        Toolbar toolbar = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        setSupportActionBar(toolbar);
        // The built-in title is blanked, so only toolbar_title shows text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(back);
        TextView tvTitle = findViewById(getResources().getIdentifier("toolbar_title", "id", getPackageName()));
        tvTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that setToolbar enables closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showProgress(String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Any earlier dialog is closed first, so only one is on screen.
        stopProgress();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setOnCancelListener(listener);
        mProgressDialog.show();
    }

    protected void stopProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** each item goes to onNext; an error stops the progress and is shown */
    protected <T> Subscriber<T> newSubscriber(Action1<T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Closes a dialog opened for the request. onCompleted does not close it, so a
                // successful call must stop the progress itself.
                stopProgress();
                HttpErrorHandler.handle(BaseActivity.this, e);
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }
}
