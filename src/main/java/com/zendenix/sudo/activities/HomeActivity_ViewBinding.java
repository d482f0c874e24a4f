/*
 * Connects HomeActivity's view fields to views in its window and sends clicks on imgList,
 * imgShare, imgSetting, clName and imgNav to the activity's handlers. The constructor finds each
 * view by id under the source view and fails on a missing id or a wrong type. Every clicked view
 * is stored, so unbind can remove its listener after nulling the fields. unbind works once; a
 * second call throws because the target is already null.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind, which also uses it to tell whether the bindings are
   * already cleared.
   */
  private HomeActivity target;

  /**
   * view2131689639 and view2131689640 keep imgList and imgShare, which also have activity fields;
   * the other three hold clickable views that have no field.
   */
  private View view2131689639;

  private View view2131689640;

  private View view2131689637;

  private View view2131689636;

  private View view2131689641;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view covers the whole window, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.txtWelcome = Utils.findRequiredViewAsType(source, R.id.txtWelcome, "field 'txtWelcome'", TextView.class);
    // The description names both the field and the method, so the error for a missing imgList
    // mentions both.
    view = Utils.findRequiredView(source, R.id.imgList, "field 'imgList' and method 'imgListOnClick'");
    target.imgList = Utils.castView(view, R.id.imgList, "field 'imgList'", ImageView.class);
    view2131689639 = view;
    // Each listener calls its handler on the captured target rather than this.target, so clicks
    // keep reaching the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgListOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'imgShareOnClick'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    view2131689640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgShareOnClick();
      }
    });
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.homeViewpager, "field 'homeViewpager'", ViewPager.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", TabLayout.class);
    target.bg_transition_1 = Utils.findRequiredViewAsType(source, R.id.bg_transition_1, "field 'bg_transition_1'", ImageView.class);
    target.bg_transition_2 = Utils.findRequiredViewAsType(source, R.id.bg_transition_2, "field 'bg_transition_2'", ImageView.class);
    // myModal is kept as a plain View, so no type check is made.
    target.myModal = Utils.findRequiredView(source, R.id.myModal, "field 'myModal'");
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    // The drawer field is bound to the drawer_layout id; the two names differ.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // imgSetting calls setting(), clName calls clNameOnClick() and imgNav calls toggleNav(); none
    // of these three views gets an activity field.
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'setting'");
    view2131689637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.clName, "method 'clNameOnClick'");
    view2131689636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clNameOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNav, "method 'toggleNav'");
    view2131689641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleNav();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first; the listeners below are reached through the stored views.
    target.txtWelcome = null;
    target.imgList = null;
    target.imgShare = null;
    target.homeViewpager = null;
    target.homeTabLayout = null;
    target.bg_transition_1 = null;
    target.bg_transition_2 = null;
    target.myModal = null;
    target.imgBackground = null;
    target.drawer = null;

    // Each of the five stored views loses its listener and its reference here, so no listener is
    // left holding the activity.
    view2131689639.setOnClickListener(null);
    view2131689639 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689637.setOnClickListener(null);
    view2131689637 = null;
    view2131689636.setOnClickListener(null);
    view2131689636 = null;
    view2131689641.setOnClickListener(null);
    view2131689641 = null;
  }
}
