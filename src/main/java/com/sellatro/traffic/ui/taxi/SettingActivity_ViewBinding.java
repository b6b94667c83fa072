/*
 * Binds SettingActivity's two address labels and routes clicks on the home, company and exit rows
 * to its onClick through debouncing listeners. A missing or wrongly typed view fails at
 * construction. unbind clears the labels, removes all three listeners and throws if it runs a
 * second time.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * view9b3, view9b0 and view9b2 hold the home, company and exit views so unbind can detach their
   * listeners.
   */
  private View view9b3;

  private View view9b0;

  private View view9b2;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mHome = Utils.findRequiredViewAsType(source, R.id.setting_home_content, "field 'mHome'", TextView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.setting_company_content, "field 'mCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_home, "method 'onClick'");
    view9b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_company, "method 'onClick'");
    view9b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_exit, "method 'onClick'");
    view9b2 = view;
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
    SettingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHome = null;
    target.mCompany = null;

    // Each listener is removed before its field is cleared, because that field is the only
    // remaining handle to the view.
    view9b3.setOnClickListener(null);
    view9b3 = null;
    view9b0.setOnClickListener(null);
    view9b0 = null;
    view9b2.setOnClickListener(null);
    view9b2 = null;
  }
}
