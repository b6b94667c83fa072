/*
 * Connects WaitTaxiActivity to its layout: it looks up the progress bar and the cancel button, and
 * sends button clicks to the activity's onClick. unbind undoes this once.
 */
package com.sellatro.traffic.ui.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;
import com.sellatro.traffic.view.RateTextCircularProgressBar;

public class WaitTaxiActivity_ViewBinding implements Unbinder {
    private WaitTaxiActivity target;

    private View waitTaxiActionView;

    @UiThread
    public WaitTaxiActivity_ViewBinding(WaitTaxiActivity target) {
        // With no source view given, the activity's decor view is the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitTaxiActivity_ViewBinding(final WaitTaxiActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or has the wrong type, so a layout change
        // shows up at bind time.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wait_taxi_bar, "field 'mProgressBar'", RateTextCircularProgressBar.class);
        view = Utils.findRequiredView(source, R.id.wait_taxi_action, "method 'onClick'");
        waitTaxiActionView = view;
        // The debouncing listener ignores repeat clicks that come right after one another, so only
        // one cancel dialog opens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitTaxiActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;

        waitTaxiActionView.setOnClickListener(null);
        waitTaxiActionView = null;
    }
}
