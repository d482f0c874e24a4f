/*
 * Connects a SettingActivity to its layout. It finds the activity's text labels, its background
 * image and three checkboxes, and stores them in the activity's fields. It then attaches click
 * handlers that forward taps on twelve views to the activity's methods. All lookup and wiring
 * happens once, in the constructor on the UI thread, so the layout must already exist. unbind()
 * later nulls the activity's fields and detaches those listeners, and it may run only once.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), and that null is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each of these twelve fields keeps one clickable view found in the constructor, only so that
   * unbind() can clear its listener. They are private, so the activity never reaches them.
   */
  private View view2131689626;

  private View view2131689695;

  private View view2131689684;

  private View view2131689682;

  private View view2131689677;

  private View view2131689679;

  private View view2131689704;

  private View view2131689706;

  private View view2131689700;

  private View view2131689710;

  private View view2131689701;

  private View view2131689708;

  /**
   * Binds against the window's decor view, which is the root of the whole activity window, so any
   * id inside the content can be found. The activity's content must be set before this runs, or
   * the required lookups fail.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups under source, which must contain every id used below. A required lookup
   * throws an IllegalStateException quoting its description string when the id is missing or, for
   * typed lookups, when the view has another class. A layout change that drops one of these views
   * therefore breaks construction instead of leaving a null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused temporary that holds each clickable view before it is stored in its own field.
    View view;
    target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txtTemp, "field 'txtTemp'", TextView.class);
    target.txtTempValue = Utils.findRequiredViewAsType(source, R.id.txtTempValue, "field 'txtTempValue'", TextView.class);
    target.txtWind = Utils.findRequiredViewAsType(source, R.id.txtWind, "field 'txtWind'", TextView.class);
    target.txtWindValue = Utils.findRequiredViewAsType(source, R.id.txtWindValue, "field 'txtWindValue'", TextView.class);
    target.txtPresure = Utils.findRequiredViewAsType(source, R.id.txtPresure, "field 'txtPresure'", TextView.class);
    target.txtPressureValue = Utils.findRequiredViewAsType(source, R.id.txtPressureValue, "field 'txtPressureValue'", TextView.class);
    target.txtVisibility = Utils.findRequiredViewAsType(source, R.id.txtVisibility, "field 'txtVisibility'", TextView.class);
    target.txtVisibilityValue = Utils.findRequiredViewAsType(source, R.id.txtVisibilityValue, "field 'txtVisibilityValue'", TextView.class);
    target.txtUnits = Utils.findRequiredViewAsType(source, R.id.txtUnits, "field 'txtUnits'", TextView.class);
    target.txtLockscreen = Utils.findRequiredViewAsType(source, R.id.txtAdvancedSettings, "field 'txtLockscreen'", TextView.class);
    target.txtShowlockscreen = Utils.findRequiredViewAsType(source, R.id.txtShowlockscreen, "field 'txtShowlockscreen'", TextView.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txtMore, "field 'txtMore'", TextView.class);
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txtRate, "field 'txtRate'", TextView.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'txtFeedback'", TextView.class);
    target.txtAutoRefreshData = Utils.findRequiredViewAsType(source, R.id.txtAutoRefreshData, "field 'txtAutoRefreshData'", TextView.class);
    target.txtRefreshValue = Utils.findRequiredViewAsType(source, R.id.txtRefreshValue, "field 'txtRefreshValue'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    // The checkboxes are only stored here; no listener is set on them in this class.
    target.cbShowLockScreen = Utils.findRequiredViewAsType(source, R.id.cbShowLockScreen, "field 'cbShowLockScreen'", CheckBox.class);
    target.cbShowNotify = Utils.findRequiredViewAsType(source, R.id.cbShowNotify, "field 'cbShowNotify'", CheckBox.class);
    target.cbShowPush = Utils.findRequiredViewAsType(source, R.id.cbShowPush, "field 'cbShowPush'", CheckBox.class);
    // From here on, each clickable view is found with an untyped lookup, since only
    // setOnClickListener is needed. Its description names the method it calls rather than a field.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    view2131689626 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once. The anonymous class captures target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored, because each handler takes no arguments.
        target.imgBackOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutLockscreen, "method 'lockScreen'");
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutTemp, "method 'showTempDialog'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTempDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutWind, "method 'showWindDialog'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWindDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutPressure, "method 'showPressureDialog'");
    view2131689677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPressureDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutVisibility, "method 'showVisibilityDialog'");
    view2131689679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVisibilityDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRate, "method 'rateOnCLick'");
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateOnCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llfeedBack, "method 'feedbackOnClick'");
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutReload, "method 'changeReloadTime'");
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeReloadTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutNotification, "method 'notificationOnClick'");
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPushNotify, "method 'pushNotifyOnClick'");
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushNotifyOnClick();
      }
    });
    // Last binding. Adding another clickable view needs a matching field here and a matching clear
    // in unbind().
    view = Utils.findRequiredView(source, R.id.llMoreApps, "method 'moreApps'");
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreApps();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the activity's fields.
    SettingActivity target = this.target;
    // A second call throws, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view the constructor stored, so the activity no longer refers to the layout.
    // From here on these activity fields are null, and any later dereference throws
    // NullPointerException.
    target.txtTemp = null;
    target.txtTempValue = null;
    target.txtWind = null;
    target.txtWindValue = null;
    target.txtPresure = null;
    target.txtPressureValue = null;
    target.txtVisibility = null;
    target.txtVisibilityValue = null;
    target.txtUnits = null;
    target.txtLockscreen = null;
    target.txtShowlockscreen = null;
    target.txtMore = null;
    target.txtRate = null;
    target.txtFeedback = null;
    target.txtAutoRefreshData = null;
    target.txtRefreshValue = null;
    target.imgBackground = null;
    target.cbShowLockScreen = null;
    target.cbShowNotify = null;
    target.cbShowPush = null;

    // Removing each listener drops the view's reference to the anonymous listener, and with it the
    // activity that listener captured. The field is then nulled so this object holds no view.
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689677.setOnClickListener(null);
    view2131689677 = null;
    view2131689679.setOnClickListener(null);
    view2131689679 = null;
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    // Last pair, mirroring the final binding in the constructor; the order of the pairs here does
    // not matter.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
  }
}
