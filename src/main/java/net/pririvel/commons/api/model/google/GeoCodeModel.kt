/*
 * One geocoding result: its address parts, place id, formatted address, types and geometry.
 */
package net.pririvel.commons.api.model.google

class GeoCodeModel {
    var addressComponents: MutableList<AddressComponent>? = null
    var placeId: String? = null
    var formattedAddress: String? = null
    var types: MutableList<String>? = null
    var geometry: Geometry? = null
}
