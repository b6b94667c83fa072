/*
 * Connects SearchActivity's annotated fields and shortcut clicks to views in its layout, and
 * disconnects them again. The constructor finds each view by id and fails if a view is missing or
 * of the wrong type. It puts a debouncing click listener on the home and company shortcuts, and
 * both forward to SearchActivity.onClick. unbind clears the fields and listeners, and may run only
 * once.
 */
package com.sellatro.traffic.ui.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatro.traffic.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * view9de holds the home shortcut and view9dc the company shortcut, kept so unbind can remove
   * their listeners.
   */
  private View view9de;

  private View view9dc;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSetContainer = Utils.findRequiredViewAsType(source, R.id.site_search_set_container, "field 'mSetContainer'", LinearLayout.class);
    target.mHomeContent = Utils.findRequiredViewAsType(source, R.id.site_search_content_home, "field 'mHomeContent'", TextView.class);
    target.mCompanyContent = Utils.findRequiredViewAsType(source, R.id.site_search_content_company, "field 'mCompanyContent'", TextView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.site_search_set_home, "method 'onClick'");
    view9de = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice for the same shortcut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.site_search_set_company, "method 'onClick'");
    view9dc = view;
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
    SearchActivity target = this.target;
    // target also marks whether the bindings are live, so a second unbind throws instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSetContainer = null;
    target.mHomeContent = null;
    target.mCompanyContent = null;
    target.mSearchContent = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous classes.
    view9de.setOnClickListener(null);
    view9de = null;
    view9dc.setOnClickListener(null);
    view9dc = null;
  }
}
