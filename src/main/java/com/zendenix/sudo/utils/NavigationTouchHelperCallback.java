package com.zendenix.sudo.utils;

import com.zendenix.sudo.adapters.NavigationAdapter;

/**
 * The drawer's list: the same up/down drag without swipe, started by a long press on a row.
 */
public class NavigationTouchHelperCallback extends EditItemTouchHelperCallback {

    public NavigationTouchHelperCallback(NavigationAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
