/*
 * Connects MeFragment's annotated fields and click handler to views under the fragment's root
 * view. The constructor looks up each id, assigns the view into the target's field, and wires four
 * views to forward clicks to target.onClick. unbind nulls the target's fields and detaches those
 * listeners, keeping the clickable views only for that purpose.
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

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View meTitleView;
  private View meNumberView;
  private View meAboutView;
  private View meExitView;

  /**
   * Only the two-argument form exists here: the caller must pass the fragment's inflated root as
   * the source view.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view types fail right here, with the description string naming the
    // field in the error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.me_title, "field 'mTitle'", TextView.class);
    meTitleView = view;
    // Debouncing drops rapid repeat taps so onClick does not run twice for one gesture.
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
    // About and exit are bound only for clicks; the target has no fields for them.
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
    MeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTitle = null;
    target.mPhone = null;
    target.mNumber = null;
    target.mContainer = null;

    // Clearing listeners releases the anonymous classes that capture the target fragment.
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
