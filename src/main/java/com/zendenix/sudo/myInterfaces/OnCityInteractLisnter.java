/*
 * Callbacks reporting a city item moved between positions or removed at one.
 */
package com.zendenix.sudo.myInterfaces;

public interface OnCityInteractLisnter {

    void onCityItemMove(int from, int to);

    void onCityItemRemoved(int pPosition);

}
