/*
 * Holds geocoding results and a status; results starts empty and is non-nullable.
 */
package net.pririvel.commons.api.response.google

import net.pririvel.commons.api.model.google.GeoCodeModel

class GeoCodeResponse {
    var status: String? = null
    var results: List<GeoCodeModel> = ArrayList()
}
