/*
 * Callbacks for a list item becoming selected and for its selection being cleared.
 */
package com.zendenix.sudo.myInterfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

}
