package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Customer requests of a trip; `[{}]` (one empty item) means no requests.
 */
class RequestListResponse : BaseListResponse<RequestModel>()
