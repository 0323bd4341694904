package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.LinesModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * Lines between two points (not called in the driver app).
 */
class LinesListResponse : BaseResponse<LinesModel>()
