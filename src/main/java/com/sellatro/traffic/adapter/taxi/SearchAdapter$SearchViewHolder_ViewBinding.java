/*
 * Wires the search result row holder's container and its two text views to views found by id in a
 * row, and clears them on unbind. Lookup fails with the quoted field name when a view is missing
 * or is not a TextView.
 */
package com.sellatro.traffic.adapter.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder. It is set to null by the first unbind so that a repeat call can be detected.
   */
  private SearchAdapter.SearchViewHolder target;

  @UiThread
  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // The container only needs to be a View because it serves as the click target.
    target.mContainer = Utils.findRequiredView(source, R.id.search_list_container, "field 'mContainer'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_list_name, "field 'mName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.search_list_location, "field 'mLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.SearchViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mName = null;
    target.mLocation = null;
  }
}
