/*
 * Callback receiving a location and its weather response when cached data loading completes.
 */
package com.zendenix.sudo.myInterfaces;

import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.MyLocation;

public interface OnCacheDataAsyncTaskListener {

    void onLoadCacheDataCompleted(MyLocation pLocation, ApiResponse pWeatherData);

}
