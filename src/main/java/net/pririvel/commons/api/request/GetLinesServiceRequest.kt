/*
 * Payload with qty, distance and driver_type strings, and startpoint and endpoint ids that default
 * to 0.
 */
package net.pririvel.commons.api.request

class GetLinesServiceRequest : BaseApiRequest() {
    var qty: String? = null
    var startpoint: Int? = 0
    var endpoint: Int? = 0
    var distance: String? = null
    var driver_type: String? = null
}
