/*
 * Binds the one TextView field of MyAdatper's view holder and releases it again. The constructor
 * finds the list_item view in the row and stores it in the holder's item field, and unbind clears
 * that field and the stored holder.
 */
package com.sellatro.traffic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class MyAdatper$MyViewHolder_ViewBinding implements Unbinder {
  private MyAdatper.MyViewHolder target;

  @UiThread
  public MyAdatper$MyViewHolder_ViewBinding(MyAdatper.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming field 'item', if the row lacks this id or the
    // view is not a TextView.
    target.item = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdatper.MyViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
