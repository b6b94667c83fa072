/*
 * Wires the journey list row holder's five view fields to the views inside one list item, and
 * clears them again later. The constructor looks up each id under the item's root view; the four
 * text fields are also checked and cast to TextView, and a missing view throws with the quoted
 * field name. unbind works only once, because it clears its own target first.
 */
package com.sellatro.traffic.adapter.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class JourneyListAdapter$JourneyListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in and cleared. It is null once unbind has run, which is how a
   * second unbind call is detected.
   */
  private JourneyListAdapter.JourneyListViewHolder target;

  @UiThread
  public JourneyListAdapter$JourneyListViewHolder_ViewBinding(
      JourneyListAdapter.JourneyListViewHolder target, View source) {
    this.target = target;

    // The container is looked up as a plain View because only its click listener is used, not any
    // text.
    target.mContainer = Utils.findRequiredView(source, R.id.journey_item_container, "field 'mContainer'");
    target.mType = Utils.findRequiredViewAsType(source, R.id.journey_item_type, "field 'mType'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.journey_item_time, "field 'mTime'", TextView.class);
    target.mStart = Utils.findRequiredViewAsType(source, R.id.journey_item_start, "field 'mStart'", TextView.class);
    target.mEnd = Utils.findRequiredViewAsType(source, R.id.journey_item_end, "field 'mEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyListAdapter.JourneyListViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails with an exception instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder keeps none of
    // them after unbinding.
    target.mContainer = null;
    target.mType = null;
    target.mTime = null;
    target.mStart = null;
    target.mEnd = null;
  }
}
