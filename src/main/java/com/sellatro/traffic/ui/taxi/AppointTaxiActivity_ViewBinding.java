/*
 * Binds AppointTaxiActivity's views by id and routes clicks on the cancel and call views to its
 * onClick(). The one-argument constructor searches under the window's decor view. The two-argument
 * constructor assigns mNumber, mPhone, mContent and mCancel, and keeps the two clickable views in
 * view7f0800e1 and view7f0800e0 so that unbind() can remove their listeners. unbind() clears
 * fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.sellatro.traffic.ui.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class AppointTaxiActivity_ViewBinding implements Unbinder {
  private AppointTaxiActivity target;

  private View view7f0800e1;

  private View view7f0800e0;

  @UiThread
  public AppointTaxiActivity_ViewBinding(AppointTaxiActivity target) {
    // The views must already be in the window, because every lookup below is required and fails if
    // its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointTaxiActivity_ViewBinding(final AppointTaxiActivity target, View source) {
    this.target = target;

    View view;
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.appoint_taxi_number, "field 'mNumber'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.appoint_taxi_phone, "field 'mPhone'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.appoint_taxi_content, "field 'mContent'", TextView.class);
    // The cancel view is both a bound field and a click target, so it is found once and then cast.
    // DebouncingOnClickListener drops rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.appoint_taxi_cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.appoint_taxi_cancel, "field 'mCancel'", TextView.class);
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appoint_taxi_call, "method 'onClick'");
    view7f0800e0 = view;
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
    AppointTaxiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumber = null;
    target.mPhone = null;
    target.mContent = null;
    target.mCancel = null;

    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
  }
}
