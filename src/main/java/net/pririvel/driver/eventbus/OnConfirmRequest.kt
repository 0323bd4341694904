/*
 * Bundles an optional order confirmation model with an optional order socket model, both null by
 * default.
 */
package net.pririvel.driver.eventbus

import net.pririvel.commons.api.model.socket.OrderConfirmSocketModel
import net.pririvel.commons.api.model.socket.OrderSocketModel

class OnConfirmRequest(

        var orderConfirmModel: OrderConfirmSocketModel? = null,
        var orderSocketModel: OrderSocketModel? = null
)
