// Stand-in for Google Play services common (com.google.android.gms.common.api.ResolvableApiException): the
// resolution it offers is the device's location settings screen, started for result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // The real class sends its Status's PendingIntent instead.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
