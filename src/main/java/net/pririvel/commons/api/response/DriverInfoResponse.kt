package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.DriverInfoModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Driver profile: callers read data[0].
 */
class DriverInfoResponse : BaseListResponse<DriverInfoModel>()
