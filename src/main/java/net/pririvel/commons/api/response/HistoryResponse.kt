package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Trip history or revenue rows; callers filter and reassign data.
 */
class HistoryResponse : BaseListResponse<HistoryModel>()
