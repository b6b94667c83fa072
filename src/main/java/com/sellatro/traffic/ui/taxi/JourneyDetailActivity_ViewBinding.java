/*
 * Wires the detail screen's views into JourneyDetailActivity. The constructor looks up nine text
 * views by id and stores them in the activity's fields. It attaches a debouncing click listener to
 * three views, and every tap goes to the activity's single onClick, which must branch on the view
 * id. The three clickable views are also held here so unbind can detach their listeners. unbind
 * may run only once; it clears the activity's fields and listeners and drops the reference to the
 * activity.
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

public class JourneyDetailActivity_ViewBinding implements Unbinder {
  private JourneyDetailActivity target;

  /**
   * Each clickable view is held here so that unbind can remove its listener later.
   */
  private View view2131296394;

  private View view2131296384;

  private View view2131296386;

  @UiThread
  public JourneyDetailActivity_ViewBinding(JourneyDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyDetailActivity_ViewBinding(final JourneyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.journey_detail_id, "field 'mOrderId'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.journey_detail_time, "field 'mOrderTime'", TextView.class);
    target.mOrderStart = Utils.findRequiredViewAsType(source, R.id.journey_detail_start, "field 'mOrderStart'", TextView.class);
    target.mOrderEnd = Utils.findRequiredViewAsType(source, R.id.journey_detail_end, "field 'mOrderEnd'", TextView.class);
    target.mDriverPhone = Utils.findRequiredViewAsType(source, R.id.journey_detail_phone, "field 'mDriverPhone'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.journey_detail_number, "field 'mNumber'", TextView.class);
    target.mOrderType = Utils.findRequiredViewAsType(source, R.id.journey_detail_type_order, "field 'mOrderType'", TextView.class);
    // The pay-type view is both a field and a click source, so it is looked up once and then cast
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.journey_detail_type_pay, "field 'mPayType' and method 'onClick'");
    target.mPayType = Utils.castView(view, R.id.journey_detail_type_pay, "field 'mPayType'", TextView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEvaluateType = Utils.findRequiredViewAsType(source, R.id.journey_detail_type_evaluate, "field 'mEvaluateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.journey_detail_call, "method 'onClick'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.journey_detail_evaluate, "method 'onClick'");
    view2131296386 = view;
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
    JourneyDetailActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderId = null;
    target.mOrderTime = null;
    target.mOrderStart = null;
    target.mOrderEnd = null;
    target.mDriverPhone = null;
    target.mNumber = null;
    target.mOrderType = null;
    target.mPayType = null;
    target.mEvaluateType = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
