// Stand-in for Play services' GoogleApiAvailability: the stand-in services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }
    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    /** No error to show: availability is always SUCCESS, so there is never a dialog. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) { return null; }
}
