package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.ReasonModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Reason details: callers read data[0].description.
 */
class ReasonListResponse : BaseListResponse<ReasonModel>()
