/*
 * Bundles what comes with an incoming ride request: the request itself, a dialog type code and the
 * socket order, with one constructor per combination.
 */
package net.pririvel.driver.model

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.socket.OrderSocketModel

class ComingRequestModel {
    var requestModel: RequestModel? = null
    /**
     * Starts at 0, which the orderSocket-only constructor leaves in place.
     */
    var requestDialogType: Int? = 0
    var orderSocket: OrderSocketModel? = null

    constructor(requestDialogType: Int?, requestModel: RequestModel?){
        this.requestModel = requestModel
        this.requestDialogType = requestDialogType
    }

    constructor(requestDialogType: Int?,orderSocket: OrderSocketModel?, requestModel: RequestModel?){
        this.requestModel = requestModel
        this.requestDialogType = requestDialogType
        this.orderSocket = orderSocket
    }

    /**
     * Leaves requestModel null and requestDialogType at 0.
     */
    constructor(orderSocket: OrderSocketModel?){
        this.orderSocket = orderSocket
    }
}
