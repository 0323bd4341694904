package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.IncomeDayModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Income of one day: data.first(), with the heading in title.
 */
class IncomeDayResponse : BaseListResponse<IncomeDayModel>()
