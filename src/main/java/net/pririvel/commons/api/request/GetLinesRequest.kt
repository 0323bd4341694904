/*
 * Payload with startpoint and endpoint ids, both defaulting to 0, and driver_type.
 */
package net.pririvel.commons.api.request

class GetLinesRequest : BaseApiRequest() {
    var startpoint: Int? = 0
    var endpoint: Int? = 0
    var driver_type: String? = null
}
