package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.RegionModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * Regions with their stations.
 */
class StationListResponse : BaseListResponse<RegionModel>()
