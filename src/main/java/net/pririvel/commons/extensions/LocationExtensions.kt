package net.pririvel.commons.extensions

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Only latitude and longitude carry over; altitude, accuracy and time are dropped.
 */
fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/** Whether this is the 0,0 position a location has before a real fix. */
fun Location.isZero(): Boolean = latitude == 0.0 && longitude == 0.0
