package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.RequestIdModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * Member app order creation (not called in the driver app).
 */
class AddRequestResponse : BaseResponse<RequestIdModel>()
