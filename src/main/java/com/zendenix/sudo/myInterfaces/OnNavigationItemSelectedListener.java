/*
 * Callbacks for selecting, removing or moving a location identified by its index.
 */
package com.zendenix.sudo.myInterfaces;

public interface OnNavigationItemSelectedListener {
    void onSelectLocation(int pIndex);

    void onRemoveLocation(int index);

    void onMoveLocation(int pIndex);
}
