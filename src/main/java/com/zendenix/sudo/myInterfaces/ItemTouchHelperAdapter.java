/*
 * Callbacks for moving an item between two positions and for dismissing one.
 */
package com.zendenix.sudo.myInterfaces;

public interface ItemTouchHelperAdapter {

    void onItemMove(int from, int to);

    void onItemDismiss(int position);

}
