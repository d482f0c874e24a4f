/*
 * Single no-argument callback signalling that caching of location data has completed.
 */
package com.zendenix.sudo.myInterfaces;

public interface OnCacheLocationDataCompleteListener {
    void onCacheLocationDataComplete();
}
