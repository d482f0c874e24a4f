/*
 * Binds the five views of a ten-day forecast row into the holder's fields by id and expected type,
 * and clears those fields again on unbind. Construction has to happen before the holder touches
 * its views, and unbind works only once per binding.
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

public class TendayDetailAdapter$TendayForecastDetailViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; nulled by the first unbind, so a second unbind throws
     * IllegalStateException instead of clearing twice.
     */
    private TendayDetailAdapter.TendayForecastDetailViewHolder target;

    @UiThread
    public TendayDetailAdapter$TendayForecastDetailViewHolder_ViewBinding(TendayDetailAdapter.TendayForecastDetailViewHolder target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field if the row layout lacks the id or
        // holds another view type there.
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
        target.txtMinMaxTemp = Utils.findRequiredViewAsType(source, R.id.txtMinMaxTemp, "field 'txtMinMaxTemp'", TextView.class);
        target.txtForecast = Utils.findRequiredViewAsType(source, R.id.txtForecast, "field 'txtForecast'", TextView.class);
        target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txtHumidity, "field 'txtHumidity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TendayDetailAdapter.TendayForecastDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgWeather = null;
        target.txtTime = null;
        target.txtMinMaxTemp = null;
        target.txtForecast = null;
        target.txtHumidity = null;
    }
}
