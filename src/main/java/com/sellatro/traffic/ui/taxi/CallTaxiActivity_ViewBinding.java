/*
 * Binds CallTaxiActivity's three TextViews from a root view and sends clicks on all three to its
 * single onClick, then undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the root. The view fields are kept only so that unbind can detach their listeners.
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

public class CallTaxiActivity_ViewBinding implements Unbinder {
  private CallTaxiActivity target;

  private View mStartView;
  private View mEndView;
  private View mActionView;

  @UiThread
  public CallTaxiActivity_ViewBinding(CallTaxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallTaxiActivity_ViewBinding(final CallTaxiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method for its error message. castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.call_taxi_start, "field 'mStartContent' and method 'onClick'");
    target.mStartContent = Utils.castView(view, R.id.call_taxi_start, "field 'mStartContent'", TextView.class);
    mStartView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still
    // pending, so onClick handles one tap at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_taxi_end, "field 'mEndContent' and method 'onClick'");
    target.mEndContent = Utils.castView(view, R.id.call_taxi_end, "field 'mEndContent'", TextView.class);
    mEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_taxi_action, "field 'mCallAction' and method 'onClick'");
    target.mCallAction = Utils.castView(view, R.id.call_taxi_action, "field 'mCallAction'", TextView.class);
    mActionView = view;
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
    CallTaxiActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartContent = null;
    target.mEndContent = null;
    target.mCallAction = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    mStartView.setOnClickListener(null);
    mStartView = null;
    mEndView.setOnClickListener(null);
    mEndView = null;
    mActionView.setOnClickListener(null);
    mActionView = null;
  }
}
