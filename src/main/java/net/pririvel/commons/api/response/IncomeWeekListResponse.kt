package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.IncomeWeekListModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * One page of past weeks.
 */
class IncomeWeekListResponse : BaseListResponse<IncomeWeekListModel>()
