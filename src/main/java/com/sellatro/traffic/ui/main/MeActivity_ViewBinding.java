/*
 * Connects MeActivity's annotated fields and click handler to views in its layout. The constructor
 * looks up each view by id, writes it straight into the target's fields, and gives four views a
 * listener that forwards to target.onClick. unbind reverses this by nulling the target's fields
 * and detaching the listeners. References to the clickable views are kept only so unbind can clear
 * their listeners.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View meTitleView;
  private View meNumberView;
  private View meAboutView;
  private View meExitView;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or the view has
    // another type, so a layout change fails here at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.me_title, "field 'mTitle'", TextView.class);
    meTitleView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onClick twice,
    // for example opening two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.me_phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_number, "field 'mNumber' and method 'onClick'");
    target.mNumber = Utils.castView(view, R.id.me_number, "field 'mNumber'", TextView.class);
    meNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.me_complete_container, "field 'mContainer'", LinearLayout.class);
    // The about and exit views have no field in the target; they are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.me_about, "method 'onClick'");
    meAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_exit, "method 'onClick'");
    meExitView = view;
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
    MeActivity target = this.target;
    // The target doubles as the bound flag: a second unbind throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTitle = null;
    target.mPhone = null;
    target.mNumber = null;
    target.mContainer = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    meTitleView.setOnClickListener(null);
    meTitleView = null;
    meNumberView.setOnClickListener(null);
    meNumberView = null;
    meAboutView.setOnClickListener(null);
    meAboutView = null;
    meExitView.setOnClickListener(null);
    meExitView = null;
  }
}
