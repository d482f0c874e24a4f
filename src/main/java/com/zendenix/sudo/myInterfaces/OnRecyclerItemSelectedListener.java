/*
 * Callbacks for a click and for a long click on a list position.
 */
package com.zendenix.sudo.myInterfaces;

public interface OnRecyclerItemSelectedListener {

    void onRecyclerItemClick(int position);

    void onRecyclerItemLongClick(int position);

}
