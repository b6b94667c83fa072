/*
 * Sets StopStationActivity's mWebView from the layout at bind time and clears it again in unbind,
 * which may be called only once.
 */
package com.sellatro.traffic.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class StopStationActivity_ViewBinding implements Unbinder {
  private StopStationActivity target;

  @UiThread
  public StopStationActivity_ViewBinding(StopStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopStationActivity_ViewBinding(StopStationActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.stop_station_container, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopStationActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
