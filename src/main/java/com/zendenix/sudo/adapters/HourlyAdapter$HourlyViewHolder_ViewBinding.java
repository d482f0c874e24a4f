/*
 * Runs when HourlyViewHolder calls ButterKnife.bind and writes the hour, icon and temperature
 * views into the holder's fields. unbind nulls them and throws if called a second time.
 */
package com.zendenix.sudo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

/**
 * Assigns the hourly cell's three views by id. Each lookup throws if the id is absent or the view
 * has the wrong type.
 */
public class HourlyAdapter$HourlyViewHolder_ViewBinding implements Unbinder {
  private HourlyAdapter.HourlyViewHolder target;

  @UiThread
  public HourlyAdapter$HourlyViewHolder_ViewBinding(HourlyAdapter.HourlyViewHolder target, View source) {
    this.target = target;

    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txtHour, "field 'txtHour'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
    target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txtTemp, "field 'txtTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HourlyAdapter.HourlyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check catches a repeated unbind.
    this.target = null;

    target.txtHour = null;
    target.imgWeather = null;
    target.txtTemp = null;
  }
}
