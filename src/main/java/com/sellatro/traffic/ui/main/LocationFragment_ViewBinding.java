/*
 * Connects a LocationFragment to its inflated layout. The constructor looks up the toolbar title
 * and the five category buttons in source, stores them in the fragment's fields, and gives each
 * button a debouncing click listener that forwards to the fragment's onClick. The button views are
 * also kept here, so unbind can detach their listeners and drop every reference. unbind may be
 * called only once per binding.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Kept apart from the target fields because unbind nulls those fields first and still needs
   * these views to clear their listeners.
   */
  private View busView;
  private View bikeView;
  private View dtView;
  private View stopView;
  private View icView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error raised when a required view is missing, so a
    // layout without these ids fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolBar'", TextView.class);
    // Looked up as a plain View first, so one reference serves the cast field, the stored busView
    // and the listener.
    view = Utils.findRequiredView(source, R.id.location_bus, "field 'mBus' and method 'onClick'");
    target.mBus = Utils.castView(view, R.id.location_bus, "field 'mBus'", ImageView.class);
    busView = view;
    // All five listeners call the same onClick, and the fragment tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_bike, "field 'mBike' and method 'onClick'");
    target.mBike = Utils.castView(view, R.id.location_bike, "field 'mBike'", ImageView.class);
    bikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_dt, "field 'mDt' and method 'onClick'");
    target.mDt = Utils.castView(view, R.id.location_dt, "field 'mDt'", ImageView.class);
    dtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_stop, "field 'mStop' and method 'onClick'");
    target.mStop = Utils.castView(view, R.id.location_stop, "field 'mStop'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_ic, "field 'mIc' and method 'onClick'");
    target.mIc = Utils.castView(view, R.id.location_ic, "field 'mIc'", ImageView.class);
    icView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second call throws instead of doing nothing. target is cleared before the fields, so the
    // binding counts as unbound from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mBus = null;
    target.mBike = null;
    target.mDt = null;
    target.mStop = null;
    target.mIc = null;

    // Removing the listeners stops clicks from reaching a fragment whose bound fields are now
    // null.
    busView.setOnClickListener(null);
    busView = null;
    bikeView.setOnClickListener(null);
    bikeView = null;
    dtView.setOnClickListener(null);
    dtView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    icView.setOnClickListener(null);
    icView = null;
  }
}
