package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.IncomeModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Weekly income summary: callers read data[0].
 */
class IncomeResponse : BaseListResponse<IncomeModel>()
