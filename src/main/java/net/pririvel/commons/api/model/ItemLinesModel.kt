/*
 * Plain holder for one station on a line, pairing station and sub-station ids and names with
 * coordinates.
 */
package net.pririvel.commons.api.model

class ItemLinesModel {
    var stationId: Int? = null
    var stationName: String? = null
    var subId: Int? = null
    var subName: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
}
