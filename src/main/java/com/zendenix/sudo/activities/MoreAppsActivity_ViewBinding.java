/*
 * Connects MoreAppsActivity's annotated view fields and its back-button handler to views found
 * under a root view, and undoes that in unbind. The one-argument constructor uses the window's
 * decor view as that root. A missing id makes the lookup throw, so the layout must hold all four
 * views. Clicks go through DebouncingOnClickListener before they reach imgBackOnClick.
 */
package com.zendenix.sudo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class MoreAppsActivity_ViewBinding implements Unbinder {

    private MoreAppsActivity target;
    private View imgBackView;

    @UiThread
    public MoreAppsActivity_ViewBinding(MoreAppsActivity target) {
        // The activity's content must already be set, or the ids are not found under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreAppsActivity_ViewBinding(final MoreAppsActivity target, View source) {
        this.target = target;

        View view;
        target.rcv_MoreApps = Utils.findRequiredViewAsType(source, R.id.rcv_MoreApps, "field 'rcv_MoreApps'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.myContainer = Utils.findRequiredViewAsType(source, R.id.myContainer, "field 'myContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgBackOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreAppsActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_MoreApps = null;
        target.progressBar = null;
        target.myContainer = null;

        // Removing the listener stops the view from calling the activity after the binding is
        // cleared.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
