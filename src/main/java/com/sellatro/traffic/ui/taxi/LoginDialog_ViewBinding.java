/*
 * Binds LoginDialog's phone, code and get-code text views from the inflated login layout, and
 * routes get-code taps through a debouncing listener to LoginDialog.onClick. It has only the
 * two-argument constructor: ButterKnife.bind(this, view) in LoginDialog's constructor passes the
 * inflated view as the source. unbind clears the three fields and the listener, and it throws if
 * called again.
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

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131296412;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mPhone'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'mCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'mGCode' and method 'onClick'");
    target.mGCode = Utils.castView(view, R.id.login_get_code, "field 'mGCode'", TextView.class);
    view2131296412 = view;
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
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCode = null;
    target.mGCode = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
