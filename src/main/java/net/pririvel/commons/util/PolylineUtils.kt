package net.pririvel.commons.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

object PolylineUtils {

    /**
     * The index of the first segment of [path] that passes within [tolerance] metres of [point]:
     * 0 for the segment path[0]-path[1], 1 for path[1]-path[2], and so on; -1 if none does. A
     * one-point path gives 0 when the point is within tolerance of it.
     *
     * android-maps-utils 0.5 has no PolyUtil.locationIndexOnPath, so each segment is checked with
     * its PolyUtil.isLocationOnPath.
     */
    @JvmStatic
    fun getLocationOnPathIndex(point: LatLng, path: List<LatLng>, geodesic: Boolean, tolerance: Double): Int {
        // An empty path skips the loop below and returns -1.
        if (path.size == 1) {
            return if (PolyUtil.isLocationOnPath(point, path, geodesic, tolerance)) 0 else -1
        }
        for (index in 0 until path.size - 1) {
            // Segments are checked in order, so a point near several segments gets the lowest
            // index.
            if (PolyUtil.isLocationOnPath(point, path.subList(index, index + 2), geodesic, tolerance)) {
                return index
            }
        }
        return -1
    }
}
