// Stand-in for Google Play services location (com.google.android.gms.location.SettingsClient): the
// settings are satisfied when the device's GPS provider is on; when it is off the task fails with a
// ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * The request is ignored, and SETTINGS_CHANGE_UNAVAILABLE never comes back, unlike the real
     * client.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "location settings are not satisfied"));
    }
}
