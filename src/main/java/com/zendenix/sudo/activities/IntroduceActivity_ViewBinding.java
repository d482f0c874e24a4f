/*
 * Binds IntroduceActivity's views. The constructor looks up each required view by id under the
 * source view, stores it in the matching field of the activity, and gives four of them debounced
 * click listeners that call gpsOnClick, searchOnClick, imgNextOnClick and txtBackOnClick. Those
 * four views are also kept in fields so unbind can detach their listeners. After unbind every
 * bound field of the activity is null, and a second unbind throws.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private IntroduceActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View view2131689652;

  private View view2131689655;

  private View view2131689658;

  private View view2131689659;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set;
    // IntroduceActivity binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(final IntroduceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing, so a layout that drops one of these ids fails at bind time.
    target.containerName = Utils.findRequiredViewAsType(source, R.id.containerName, "field 'containerName'", ConstraintLayout.class);
    // For views that have a click handler, the plain view is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.containerGps, "field 'containerGps' and method 'gpsOnClick'");
    target.containerGps = Utils.castView(view, R.id.containerGps, "field 'containerGps'", ConstraintLayout.class);
    view2131689652 = view;
    // The debouncing listener ignores a second click that arrives before the next frame, so a
    // quick double tap calls gpsOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gpsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerSearch, "field 'containerSearch' and method 'searchOnClick'");
    target.containerSearch = Utils.castView(view, R.id.containerSearch, "field 'containerSearch'", ConstraintLayout.class);
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOnClick();
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'imgNextOnClick'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    view2131689658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgNextOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'txtBackOnClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBackOnClick();
      }
    });
    target.bg_transition_1 = Utils.findRequiredViewAsType(source, R.id.bg_transition_1, "field 'bg_transition_1'", ImageView.class);
    target.bg_transition_2 = Utils.findRequiredViewAsType(source, R.id.bg_transition_2, "field 'bg_transition_2'", ImageView.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txtGps, "field 'txtGps'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // twice.
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerName = null;
    target.containerGps = null;
    target.containerSearch = null;
    target.edtName = null;
    target.txtHeader = null;
    target.txtDesc = null;
    target.txtNext = null;
    target.txtBack = null;
    target.bg_transition_1 = null;
    target.bg_transition_2 = null;
    target.txtGps = null;
    target.txtSearch = null;
    target.mainContainer = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131689652.setOnClickListener(null);
    view2131689652 = null;
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689658.setOnClickListener(null);
    view2131689658 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
  }
}
