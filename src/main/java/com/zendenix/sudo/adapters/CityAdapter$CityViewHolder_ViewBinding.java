/*
 * Assigns the six views of a CityAdapter row holder from its item view by id, and nulls them again
 * on unbind. The constructor must get the row's root view as source. Every lookup is required, so
 * a row layout missing any of these ids fails while binding rather than leaving a null field.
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

public class CityAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.CityViewHolder target;

  @UiThread
  public CityAdapter$CityViewHolder_ViewBinding(CityAdapter.CityViewHolder target, View source) {
    // The holder is kept so unbind knows which fields to clear; unbind then sets it to null to
    // mark the binding as used up.
    this.target = target;

    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
    target.imgDefault = Utils.findRequiredViewAsType(source, R.id.imgDefault, "field 'imgDefault'", ImageView.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.imgRemove, "field 'imgRemove'", ImageView.class);
    target.imgMove = Utils.findRequiredViewAsType(source, R.id.imgMove, "field 'imgMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.CityViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDesc = null;
    target.txtCity = null;
    target.imgWeather = null;
    target.imgDefault = null;
    target.imgRemove = null;
    target.imgMove = null;
  }
}
