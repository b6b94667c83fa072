/*
 * Looks up the pager and tab bar in the activity's view tree, assigns them to the target's fields,
 * and clears them in unbind. Each required lookup fails if its view is missing or has the wrong
 * type. The one-argument constructor uses the window's decor view as the root.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;
import com.sellatro.traffic.view.HomeTabLayout;

public class MainActivityO_ViewBinding implements Unbinder {
  private MainActivityO target;

  @UiThread
  public MainActivityO_ViewBinding(MainActivityO target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityO_ViewBinding(MainActivityO target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab, "field 'mTabLayout'", HomeTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityO target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
