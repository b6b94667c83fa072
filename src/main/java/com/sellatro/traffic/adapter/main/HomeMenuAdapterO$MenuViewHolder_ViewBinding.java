/*
 * Connects HomeMenuAdapterO.MenuViewHolder's container, image and title fields to views looked up
 * by id in the row, and unbind clears them again. This holder has no name field, so no
 * home_menu_name lookup is made and its absence from the row cannot fail binding.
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

public class HomeMenuAdapterO$MenuViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapterO.MenuViewHolder target;

  @UiThread
  public HomeMenuAdapterO$MenuViewHolder_ViewBinding(HomeMenuAdapterO.MenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately with the quoted field name if the id is missing or the view
    // has another type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.home_menu_container, "field 'mContainer'", RectLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.home_menu_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_menu_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapterO.MenuViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImage = null;
    target.mTitle = null;
  }
}
