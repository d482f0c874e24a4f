/*
 * Binds the four views of a more-apps row into the holder's fields, and clears them again on
 * unbind. The constructor looks each view up in the source view by id and expected type, and must
 * run before the holder uses its views; unbind works once.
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
import com.zendenix.sudo.myCustomView.StarView;

public class MoreAppsAdapter$MoreAppsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set to null by unbind, which is how a second unbind is detected and
     * rejected.
     */
    private MoreAppsAdapter.MoreAppsViewHolder target;

    @UiThread
    public MoreAppsAdapter$MoreAppsViewHolder_ViewBinding(MoreAppsAdapter.MoreAppsViewHolder target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field when the id is missing or the view
        // has another type.
        target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", TextView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
        target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.imgAppIcon, "field 'imgAppIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreAppsAdapter.MoreAppsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAppName = null;
        target.txtDownload = null;
        target.starView = null;
        target.imgAppIcon = null;
    }
}
