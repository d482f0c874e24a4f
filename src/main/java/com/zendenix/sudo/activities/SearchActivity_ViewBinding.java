/*
 * Fills SearchActivity's view fields from its layout and routes two clicks to its methods. It
 * keeps the clicked views so unbind can detach their listeners and null every field again. The
 * one-argument constructor binds against the window's decor view, so it needs the content view to
 * be set already.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

/**
 * Binds SearchActivity's list, search box, progress, error and background views, plus the back and
 * current-location clicks. unbind() may run only once.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the current-location click listener.
   */
  private View view2131689666;

  /**
   * Holds the back view for the same reason, since the activity has no field for it.
   */
  private View view2131689626;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view contains the whole window, so every id below is searched for in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_search = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'rcv_search'", RecyclerView.class);
    target.menu_search = Utils.findRequiredViewAsType(source, R.id.menu_search, "field 'menu_search'", SearchView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewCurrentLocation, "field 'viewCurrentLocation' and method 'currentLocationOnclick'");
    target.viewCurrentLocation = view;
    view2131689666 = view;
    // DebouncingOnClickListener drops further taps on bound views until it re-enables on the next
    // main-loop pass, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currentLocationOnclick();
      }
    });
    // imgBack gets only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    view2131689626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above and throws instead of
    // clearing again.
    this.target = null;

    target.rcv_search = null;
    target.menu_search = null;
    target.progressBar = null;
    target.imgError = null;
    target.txtError = null;
    target.imgBackground = null;
    target.viewCurrentLocation = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
  }
}
