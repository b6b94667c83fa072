/*
 * Binds JourneyListActivity's RecyclerView from the view with id swipe_target and clears it again
 * on unbind; it sets no click listeners. The single-argument constructor searches the activity's
 * decor view, and a second unbind throws IllegalStateException.
 */
package com.sellatro.traffic.ui.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class JourneyListActivity_ViewBinding implements Unbinder {
  private JourneyListActivity target;

  @UiThread
  public JourneyListActivity_ViewBinding(JourneyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyListActivity_ViewBinding(JourneyListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyListActivity target = this.target;
    // The target is nulled first so that any later unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
