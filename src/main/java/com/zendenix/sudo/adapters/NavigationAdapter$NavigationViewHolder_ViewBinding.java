/*
 * Binds the seven views of a navigation row into the holder's fields, and clears them again on
 * unbind. Construction looks each view up by id and expected type in the source view, and the
 * holder's view fields are unusable until it has run. Unbind may be called only once.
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

public class NavigationAdapter$NavigationViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here makes a repeated unbind throw
     * IllegalStateException.
     */
    private NavigationAdapter.NavigationViewHolder target;

    @UiThread
    public NavigationAdapter$NavigationViewHolder_ViewBinding(NavigationAdapter.NavigationViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another type, raises an error that names the quoted field.
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
        target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txtTemp, "field 'txtTemp'", TextView.class);
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
        target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationAdapter.NavigationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views.
        target.imgBackground = null;
        target.imgDelete = null;
        target.txtLocation = null;
        target.txtTemp = null;
        target.imgWeather = null;
        target.imageView13 = null;
        target.imgLocation = null;
    }
}
