package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.TicketModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Member tickets (not called in the driver app).
 */
class TicketListResponse : BaseListResponse<TicketModel>()
