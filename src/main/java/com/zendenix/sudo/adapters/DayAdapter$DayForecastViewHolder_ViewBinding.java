/*
 * Assigns the four views of a DayAdapter row holder, the weekday, low, high and icon views, by id
 * from the row view, and nulls them on unbind. Every lookup is required, so the row layout must
 * contain all four ids with matching view types.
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

public class DayAdapter$DayForecastViewHolder_ViewBinding implements Unbinder {
  private DayAdapter.DayForecastViewHolder target;

  @UiThread
  public DayAdapter$DayForecastViewHolder_ViewBinding(DayAdapter.DayForecastViewHolder target, View source) {
    // The holder is kept so unbind can clear its fields; unbind then sets it to null.
    this.target = target;

    target.txtDayOfWeek = Utils.findRequiredViewAsType(source, R.id.txtDayOfWeek, "field 'txtDayOfWeek'", TextView.class);
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txtMin, "field 'txtMin'", TextView.class);
    target.txtMax = Utils.findRequiredViewAsType(source, R.id.txtMax, "field 'txtMax'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayAdapter.DayForecastViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDayOfWeek = null;
    target.txtMin = null;
    target.txtMax = null;
    target.imgWeather = null;
  }
}
