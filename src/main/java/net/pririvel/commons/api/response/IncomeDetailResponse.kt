package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.IncomeDetailModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Income of one request: callers read data[0].
 */
class IncomeDetailResponse : BaseListResponse<IncomeDetailModel>()
