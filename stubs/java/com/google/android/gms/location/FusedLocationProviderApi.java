// Stand-in for Play services' FusedLocationProviderApi: serves the fixes of Android's LocationManager (every enabled
// provider but the passive one) to the listener on the main thread, stopping after the request's number of updates
// or at removeLocationUpdates.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, Forwarder> active = new HashMap<>();

    private final class Forwarder implements android.location.LocationListener {
        final LocationManager lm;
        final LocationListener listener;
        int left;

        Forwarder(LocationManager lm, LocationListener listener, int left) {
            this.lm = lm;
            this.listener = listener;
            this.left = left;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (left <= 0) return;
            if (--left == 0) remove(listener);
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        remove(listener);
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Forwarder f = new Forwarder(lm, listener, request.getNumUpdates());
        active.put(listener, f);
        // The request's fastest interval becomes the LocationManager minimum time, with no minimum
        // distance; other request settings are unused, unlike the fused provider.
        for (String provider : lm.getProviders(true))
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                lm.requestLocationUpdates(provider, request.getFastestInterval(), 0f, f, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) { remove(listener); }

    private void remove(LocationListener listener) {
        Forwarder f = active.remove(listener);
        if (f != null) {
            f.left = 0;
            f.lm.removeUpdates(f);
        }
    }
}
