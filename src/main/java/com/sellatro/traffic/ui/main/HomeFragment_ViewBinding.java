/*
 * Binds HomeFragment's menu grid, scroll view and message text by id, and sends clicks from the
 * subway, bus and bike items to target.onClick. The only constructor takes an explicit source
 * view. Each clickable item view is held in its own numerically named field so that unbind can
 * clear its listener later.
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
import com.sellatro.traffic.view.HomeScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296367;

  private View view2131296366;

  private View view2131296365;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.home_menu_container, "field 'mMenuList'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", HomeScrollView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.home_message, "field 'mMessage'", TextView.class);
    // All three items get the same debounced listener, and onClick then tells them apart by
    // switching on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.home_item_subway, "method 'onClick'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item_bus, "method 'onClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item_bike, "method 'onClick'");
    view2131296365 = view;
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
    HomeFragment target = this.target;
    // unbind sets the three fields to null, then detaches and forgets each item's listener. A
    // second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuList = null;
    target.mScrollView = null;
    target.mMessage = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
