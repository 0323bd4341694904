/*
 * Node on a line with its driver, price and seat; every argument has a default.
 */
package net.pririvel.commons.api.model

class ListNodeModel(
    var nodeId: String? = null,
    var driverId: Int? = null,
    var price: Int? = 0,
    var seatId :Int?=0
)
