package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.PromotionModel
import net.pririvel.commons.base.response.BaseResponse

/**
 * Promotion code check (not called in the driver app).
 */
class PromotionResponse : BaseResponse<PromotionModel>()
