package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.DriverOfNodeModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Drivers near a set of trips (not called in the driver app).
 */
class DriverListOfNodeResponse : BaseListResponse<DriverOfNodeModel>()
