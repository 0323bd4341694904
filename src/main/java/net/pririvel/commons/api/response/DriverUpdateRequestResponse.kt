package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.DriverUpdateRequestModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Result of a request status change: data.first() holds the request's end point.
 */
class DriverUpdateRequestResponse : BaseListResponse<DriverUpdateRequestModel>()
