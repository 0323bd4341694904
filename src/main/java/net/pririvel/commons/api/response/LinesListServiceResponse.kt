package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.LinesModelService
import net.pririvel.commons.base.response.BaseResponse

/**
 * Service lines between two points (not called in the driver app).
 */
class LinesListServiceResponse : BaseResponse<LinesModelService>()
