/*
 * Read-only notification payload whose properties carry defaults. toRequestModel turns its
 * order-related fields into a new RequestModel; the display flags, title and body are not copied.
 */
package net.pririvel.commons.api.model.notification

import net.pririvel.commons.api.model.RequestModel

class BaseNotificationModel {
    val showInForeground: Boolean? = false
    val autoCancel: Boolean? = true
    val priority: String? = null
    val clickAction: String? = null
    val local: Boolean? = true
    val lights: Boolean? = true
    val requestId: String? = null
    val requestStatus: Int? = null
    val title: String? = null
    val body: String? = null
    val userId: Int? = 0
    val mobile: String? = null
    val avatar: String? = null
    val price: Int? = 0
    val qty: Int? = 0
    val catchpointtxt: String? = null
    val despointtxt: String? = null

    /**
     * The destination text goes to endpointtxt, as it does from OrderSocketModel.
     */
    fun toRequestModel(): RequestModel {
        // Each call builds a fresh RequestModel, so results from separate calls share no instance.
        val requestModel = RequestModel()
        requestModel.id = requestId
        requestModel.userId = userId
        requestModel.qty = qty
        requestModel.price = price
        requestModel.avatar = avatar
        requestModel.catchpointtxt = catchpointtxt
        // despointtxt on the result is left unassigned.
        requestModel.endpointtxt = despointtxt
        // Status is taken from the payload, whereas OrderSocketModel always writes 1.
        requestModel.status = requestStatus
        requestModel.userPhone = mobile
        return requestModel
    }
}
