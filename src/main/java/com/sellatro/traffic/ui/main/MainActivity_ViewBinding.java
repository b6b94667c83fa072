/*
 * Assigns MainActivity's seven view fields from the view tree. Clicks from the plate number,
 * weather container and login views are routed to target.onClick through debouncing listeners. The
 * three click views are kept in fields so unbind can remove their listeners. unbind nulls the
 * target first, so calling it twice throws.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View loginView;

  private View numberView;

  private View weatherContainerView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.main_location, "field 'mLocation'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.main_phone, "field 'mPhone'", TextView.class);
    // This view is both a field and a click source, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.main_number, "field 'mNumber' and method 'onClick'");
    target.mNumber = Utils.castView(view, R.id.main_number, "field 'mNumber'", TextView.class);
    numberView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.main_message, "field 'mMessage'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.main_weather, "field 'mWeather'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_item_container, "field 'mRecyclerView'", RecyclerView.class);
    // The weather container has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.main_weather_container, "method 'onClick'");
    weatherContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_login, "method 'onClick'");
    loginView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocation = null;
    target.mName = null;
    target.mPhone = null;
    target.mNumber = null;
    target.mMessage = null;
    target.mWeather = null;
    target.mRecyclerView = null;

    // Listeners are removed from each view before its reference is dropped.
    numberView.setOnClickListener(null);
    numberView = null;
    weatherContainerView.setOnClickListener(null);
    weatherContainerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
