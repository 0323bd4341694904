/*
 * Latitude and longitude as nullable doubles.
 */
package net.pririvel.commons.api.model.google

class Location {
    var lat: Double? = null
    var lng: Double? = null

    /**
     * For lat 1.5 and lng 2.0 this yields "{\n lat=1.5,\n lng=2.0\n }".
     */
    override fun toString(): String {
        return "{\n lat=$lat,\n lng=$lng\n }"
    }
}
