/*
 * Holds a distance reply; its lists start empty, so absent keys leave empty lists, not null.
 */
package net.pririvel.commons.api.response.google

import net.pririvel.commons.api.model.google.Row

class DistanceResponse {
    var status: String? = null
    var destinationAddresses: List<String>? = ArrayList()
    var originAddresses: List<String>? = ArrayList()
    var rows: List<Row>? = ArrayList()
}
