package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * One request: callers read data.first().
 */
class RequestDetailResponse : BaseListResponse<RequestModel>()
