/*
 * Runs the runtime-permission and location-settings flow for an Activity, then asks the fused
 * location provider for one fix delivered to the given LocationListener. request_location is the
 * entry point. Missing permissions lead either to the system prompt or to a dialog that opens the
 * app's settings page. Otherwise it checks Play Services and moves on to
 * request_update_permission, which asks the settings API whether the device can serve a
 * high-accuracy request. It then either starts updates or shows a resolution dialog. Results of
 * those prompts and dialogs return to the Activity tagged with the request codes below.
 */
package com.zendenix.sudo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zendenix.sudo.R;

public class MyLocationUtil implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * These codes are passed to requestPermissions, startActivityForResult and
     * startResolutionForResult, so the results reach the Activity tagged with these values.
     */
    public static final int REQUEST_GPS_PERMISSION = 243;
    public static final int REQUEST_ALLOW_PERMISSION_WHEN_DENY = 396;

    public static final int RESULT_ENABLE_GPS_GOOGLE_API = 1000;
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 332;

    private GoogleApiClient mGoogleApiClient;
    private Activity activity;
    private LocationListener locationListener;
    /**
     * Set to true only when the rationale dialog opens the app's settings page. This class never
     * clears it; the owner reads and resets it through the accessors at the end.
     */
    private boolean waiting_to_change_permission_on_setting = false;

    public MyLocationUtil(Activity activity, LocationListener listener) {
        this.activity = activity;
        this.locationListener = listener;
        // The client is built but not connected here. startLocationUpdates only proceeds while the
        // client is connected, and onConnectionSuspended reconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public void request_location() {
        // Runtime permissions exist only from API 23 (M), so both checks are skipped on older
        // devices. Both the fine and the coarse permission are required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            request_gps_permission();
        } else {
            // getErrorDialog returns null when Play Services reports success, so a null dialog is
            // the path that continues to the settings check.
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()), REQUEST_CODE_RECOVER_PLAY_SERVICES);
            if (dialog != null) {
                dialog.show();
            } else {
                request_update_permission();
            }
        }
    }

    public void request_update_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // If permission is still missing, this returns silently and requests nothing.
            return;
        }

        LocationRequest locationRequest = LocationRequest.create();
        // Sử dụng GPS độ chính xác cao
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Khoảng thời gian ưu tiên cập nhật
        locationRequest.setInterval(30000);
        // This 30 s / 5 s request is used only to test the device settings; the actual fix uses
        // the separate request built in startLocationUpdates.
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the enable-location dialog to be shown whenever the settings need changing.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Status codes not listed here fall through the switch and nothing happens.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Location settings are satisfied, start requesting updates
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // The user's choice in the resolution dialog goes to the Activity's
                        // onActivityResult under RESULT_ENABLE_GPS_GOOGLE_API.
                        try {
                            // Chuyển tới dialog
                            status.startResolutionForResult(activity, RESULT_ENABLE_GPS_GOOGLE_API);
                        } catch (IntentSender.SendIntentException e) {
                            // No dialog can fix the settings, which is told as below.
                            Toast.makeText(activity, activity.getString(R.string.introduce_gps_not_available), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        Toast.makeText(activity, activity.getString(R.string.introduce_gps_not_available), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    private void request_gps_permission() {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The system prompt is used when neither permission calls for a rationale, which
            // includes the first time permission is asked. Once the user has denied permission
            // before, the dialog below sends them to the app's settings page instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_GPS_PERMISSION);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.dialog_request_location))
                        .setView(R.layout.dialog_request_location)
                        .setPositiveButton(activity.getString(R.string.dialog_request_open_setting),
                                new Dialog.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI points the details screen at this app's
                                        // own entry.
                                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                        intent.setData(uri);
                                        activity.startActivityForResult(intent, REQUEST_ALLOW_PERMISSION_WHEN_DENY);
                                        // This flag is read back through
                                        // isWaiting_to_change_permission_on_setting after the
                                        // settings screen closes.
                                        waiting_to_change_permission_on_setting = true;
                                        Log.e("open_setting_permission", "open");
                                        dialogInterface.dismiss();
                                    }
                                });
                builder.show();
            }
        }
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Balanced-power request for a single update. After one fix the request ends, so another
        // fix needs a new call to request_update_permission.
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setNumUpdates(1)
                .setInterval(60000)
                .setFastestInterval(2000);

        Log.e("REQUEST_UPDATE_LOCATION", "REQUEST");

        // If there is no listener or the client is not connected, the request is skipped with only
        // a log entry. onConnected is empty, so a skipped request is not retried when the
        // connection arrives.
        if (locationListener != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
        } else
            Log.e("LocationUtil", "Must set locationListener");

    }


    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("GoogleApi", "Connection Suspended");
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged; no resolution is attempted.
        Log.e("GoogleApi", "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    public GoogleApiClient getmGoogleApiClient() {
        return mGoogleApiClient;
    }

    public boolean isWaiting_to_change_permission_on_setting() {
        return waiting_to_change_permission_on_setting;
    }

    public void setWaiting_to_change_permission_on_setting(boolean waiting_to_change_permission_on_setting) {
        this.waiting_to_change_permission_on_setting = waiting_to_change_permission_on_setting;
    }
}
