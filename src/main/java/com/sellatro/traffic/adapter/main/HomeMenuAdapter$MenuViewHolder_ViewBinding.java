/*
 * Connects the four ButterKnife fields of HomeMenuAdapter.MenuViewHolder to the views in the row,
 * and clears them again. The constructor resolves the container, name, image and title by id and
 * type. If any view is missing or of the wrong type, it fails with the quoted field name. unbind
 * nulls all four so the holder no longer keeps the views.
 */
package com.sellatro.traffic.adapter.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatro.commonlib.view.RectLayout;
import com.sellatro.traffic.R;

public class HomeMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.MenuViewHolder target;

  @UiThread
  public HomeMenuAdapter$MenuViewHolder_ViewBinding(HomeMenuAdapter.MenuViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.home_menu_container, "field 'mContainer'", RectLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.home_menu_name, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.home_menu_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_menu_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.MenuViewHolder target = this.target;
    // unbind may run only once per binding; the nulled target makes a repeat call throw instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mName = null;
    target.mImage = null;
    target.mTitle = null;
  }
}
