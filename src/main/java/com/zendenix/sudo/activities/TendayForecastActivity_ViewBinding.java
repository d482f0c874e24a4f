/*
 * Connects TendayForecastActivity's annotated fields and its back-button handler to real views.
 * The constructor finds each required view by id in the source view and assigns it to the matching
 * field. It also wires menu_back to menu_backOnClick through a debouncing click listener. unbind
 * reverses this by clearing the fields and the click listener, and it can succeed only once.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class TendayForecastActivity_ViewBinding implements Unbinder {
  private TendayForecastActivity target;

  private View menuBackView;

  @UiThread
  public TendayForecastActivity_ViewBinding(TendayForecastActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TendayForecastActivity_ViewBinding(final TendayForecastActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message if the id is missing or the
    // view has a different type.
    target.rcv_tenday_forecast_detail = Utils.findRequiredViewAsType(source, R.id.rcv_tenday_forecast_detail, "field 'rcv_tenday_forecast_detail'", RecyclerView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.myModal = Utils.findRequiredView(source, R.id.myModal, "field 'myModal'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.mAdBanner, "field 'adContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_back, "method 'menu_backOnClick'");
    // The view is kept so that unbind can detach its click listener later.
    menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu_backOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TendayForecastActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_tenday_forecast_detail = null;
    target.imgBackground = null;
    target.myModal = null;
    target.adContainer = null;

    menuBackView.setOnClickListener(null);
    menuBackView = null;
  }
}
