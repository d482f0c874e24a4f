/*
 * Fills NavigationFragment's RecyclerView field and routes taps on the back, add and setting
 * images to hideNavigation, addLocation and settings through debouncing listeners. The constructor
 * fails as soon as any id is missing. unbind clears the field, detaches the three listeners, and
 * throws if it is called a second time.
 */
package com.zendenix.sudo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendenix.sudo.R;

public class NavigationFragment_ViewBinding implements Unbinder {
    private NavigationFragment target;

    /**
     * The three tap targets are kept only so unbind can detach their listeners; the fragment has
     * no fields for them.
     */
    private View view2131689626;
    private View view2131689829;
    private View view2131689637;

    @UiThread
    public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
        this.target = target;

        View view;
        target.rcvNavigation = Utils.findRequiredViewAsType(source, R.id.rcvNavigation, "field 'rcvNavigation'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'hideNavigation'");
        view2131689626 = view;
        // The debouncing listener lets rapid repeated taps through as a single call, so the drawer
        // close is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideNavigation();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAdd, "method 'addLocation'");
        view2131689829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSetting, "method 'settings'");
        view2131689637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationFragment target = this.target;
        // A null target means unbind already ran, so the binding owner must call it only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvNavigation = null;

        // Removing each listener drops the anonymous class that captured the fragment before the
        // view reference is cleared.
        view2131689626.setOnClickListener(null);
        view2131689626 = null;
        view2131689829.setOnClickListener(null);
        view2131689829 = null;
        view2131689637.setOnClickListener(null);
        view2131689637 = null;
    }
}
