/*
 * Runs when ForecastViewHolder calls ButterKnife.bind and writes the cell's icon, label and value
 * views into the holder's fields. unbind nulls those fields and may be called only once.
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
 * Assigns the detail cell's three views by id. Each lookup throws if the id is absent or the view
 * has the wrong type.
 */
public class ForecastAdapter$ForecastViewHolder_ViewBinding implements Unbinder {
  private ForecastAdapter.ForecastViewHolder target;

  @UiThread
  public ForecastAdapter$ForecastViewHolder_ViewBinding(ForecastAdapter.ForecastViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastAdapter.ForecastViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail the null check above.
    this.target = null;

    target.imgIcon = null;
    target.txtDesc = null;
    target.txtValue = null;
  }
}
