/*
 * Binds MoreAdatper.MoreViewHolder's container as a plain View and its text as a TextView, both
 * looked up by id in the row, and clears both in unbind. findRequiredView checks only that the
 * view exists, so the container can be of any view type.
 */
package com.sellatro.traffic.adapter.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class MoreAdatper$MoreViewHolder_ViewBinding implements Unbinder {
  private MoreAdatper.MoreViewHolder target;

  @UiThread
  public MoreAdatper$MoreViewHolder_ViewBinding(MoreAdatper.MoreViewHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.more_container, "field 'mContainer'");
    target.mItem = Utils.findRequiredViewAsType(source, R.id.more_content, "field 'mItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAdatper.MoreViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mItem = null;
  }
}
