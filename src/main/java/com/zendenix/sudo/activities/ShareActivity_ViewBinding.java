/*
 * ButterKnife binding for ShareActivity. It finds each annotated view in a root view and stores it
 * in the activity's field, and it attaches click listeners that call the activity's @OnClick
 * methods. unbind reverses this: it clears the fields and removes the listeners. Views that got a
 * listener are also kept in fields here, so unbind can reach them after the activity's own fields
 * are cleared.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zendenix.sudo.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind. A second unbind then throws.
   */
  private ShareActivity target;

  /**
   * Holds the layoutTop view, so unbind can remove its click listener.
   */
  private View view2131689727;

  /**
   * Holds the menu_camera view for removing its listener in unbind.
   */
  private View view2131689730;

  /**
   * Holds the menu_share view for removing its listener in unbind.
   */
  private View view2131689729;

  /**
   * Holds the menu_reload view for removing its listener in unbind.
   */
  private View view2131689731;

  /**
   * Holds the menu_back view for removing its listener in unbind.
   */
  private View view2131689728;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or of the wrong type. The quoted
    // text names the field or method for that error message.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.my_capture_layout = Utils.findRequiredViewAsType(source, R.id.my_capture_layout, "field 'my_capture_layout'", ConstraintLayout.class);
    // layoutTop is both a field and a click target, so it is looked up as a plain view first, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.layoutTop, "field 'layoutTop' and method 'layoutTopOnClick'");
    target.layoutTop = Utils.castView(view, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    view2131689727 = view;
    // DebouncingOnClickListener lets only one click through within a brief window, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutTopOnClick();
      }
    });
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", TextView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txtTemp, "field 'txtTemp'", TextView.class);
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txtMin, "field 'txtMin'", TextView.class);
    target.txtMax = Utils.findRequiredViewAsType(source, R.id.txtMax, "field 'txtMax'", TextView.class);
    target.txtForecast = Utils.findRequiredViewAsType(source, R.id.txtForecast, "field 'txtForecast'", TextView.class);
    target.viewShareCircle = Utils.findRequiredViewAsType(source, R.id.viewShareCircle, "field 'viewShareCircle'", ConstraintLayout.class);
    target.fakeStatusbar = Utils.findRequiredView(source, R.id.view4, "field 'fakeStatusbar'");
    // The menu buttons have no fields in the activity; they are found only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.menu_camera, "method 'menu_cameraOnClick'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu_cameraOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'menu_shareOnClick'");
    view2131689729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu_shareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_reload, "method 'menu_reloadOnClick'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu_reloadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back, "method 'menu_backOnClick'");
    view2131689728 = view;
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
    ShareActivity target = this.target;
    // Guards against a second call, which would otherwise hit the null-out steps on views already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.my_capture_layout = null;
    target.layoutTop = null;
    target.txtCity = null;
    target.imgPreview = null;
    target.txtDesc = null;
    target.txtTemp = null;
    target.txtMin = null;
    target.txtMax = null;
    target.txtForecast = null;
    target.viewShareCircle = null;
    target.fakeStatusbar = null;

    // Removing each listener drops its reference to the activity, so the views no longer hold it
    // through their handlers.
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
  }
}
