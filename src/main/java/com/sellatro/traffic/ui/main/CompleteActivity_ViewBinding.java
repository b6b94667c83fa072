/*
 * Binds CompleteActivity's three EditText fields by id and puts a debounced click listener on
 * complete_action that calls target.onClick. That button is kept in view2131296318 only so that
 * unbind can detach its listener, and it is not assigned to any field. unbind sets the three
 * fields to null, removes the listener, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  private View view2131296318;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.complete_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.complete_phone, "field 'mPhone'", EditText.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.complete_number, "field 'mNumber'", EditText.class);
    // This lookup is required: if complete_action is absent, construction fails with an exception
    // that names onClick.
    view = Utils.findRequiredView(source, R.id.complete_action, "method 'onClick'");
    view2131296318 = view;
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
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mNumber = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
