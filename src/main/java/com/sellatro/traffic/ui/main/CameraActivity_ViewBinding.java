/*
 * Binds CameraActivity's mFind text view and routes its clicks to target.onClick, then undoes both
 * on unbind. The constructor looks the view up once, casts it to TextView for the field, and keeps
 * it in view2131296278 so that unbind can remove the listener. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat taps. Calling unbind twice throws
 * IllegalStateException.
 */
package com.sellatro.traffic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View view2131296278;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, findRequiredView throws, and the error names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.activity_camera_find, "field 'mFind' and method 'onClick'");
    target.mFind = Utils.castView(view, R.id.activity_camera_find, "field 'mFind'", TextView.class);
    view2131296278 = view;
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
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFind = null;

    view2131296278.setOnClickListener(null);
    view2131296278 = null;
  }
}
