package net.pririvel.commons.api.response

import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.base.response.BaseListResponse

/**
 * The driver's trips; callers filter and reassign data.
 */
class NodeListResponse : BaseListResponse<NodeModel>()
