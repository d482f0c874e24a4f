// Stand-in for Play services' SettingsApi: location settings are met when a provider of Android's LocationManager
// (other than the passive one) is enabled; the answer comes on the main thread.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        for (String provider : lm.getProviders(true))
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) enabled = true;
        return new PendingResult<>(new LocationSettingsResult(new Status(
                enabled ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
    }
}
