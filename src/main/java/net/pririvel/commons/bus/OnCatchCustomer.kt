/*
 * Event wrapping a RequestModel; status stays null unless the two-argument constructor is used.
 */
package net.pririvel.commons.bus

import net.pririvel.commons.api.model.RequestModel

class OnCatchCustomer(var requestModel: RequestModel?) {
    var status: Int? = null

    constructor(status: Int?, requestModel: RequestModel?) : this(requestModel) {
        this.status = status
    }
}
