/*
 * Binds CityActivity's list, title and image fields to views in its window, and routes clicks on
 * imgBack and btnSearch to imgBackOnClick and btnSearchOnClick. unbind clears the fields and both
 * listeners, and throws if called twice. The two clicked views are kept here so their listeners
 * can still be removed after the fields are nulled.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  /**
   * The imgBack view, kept here as well as in target.imgBack so its listener can be detached after
   * that field is nulled.
   */
  private View view2131689626;

  /**
   * The search button has no activity field, so this is the only reference used to detach its
   * listener.
   */
  private View view2131689629;

  @UiThread
  public CityActivity_ViewBinding(CityActivity target) {
    // The decor view spans the whole window, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_city = Utils.findRequiredViewAsType(source, R.id.rcv_city, "field 'rcv_city'", RecyclerView.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'imgBackOnClick'");
    // The view found once is both cast for the field and given the listener, so the field and the
    // click source are the same view.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131689626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick();
      }
    });
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'btnSearchOnClick'");
    view2131689629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_city = null;
    target.menu_title = null;
    target.imgBack = null;
    target.imgBackground = null;

    // Listeners are cleared through the stored views because the activity fields are already null
    // by this point.
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
  }
}
