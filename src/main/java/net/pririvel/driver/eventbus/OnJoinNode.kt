/*
 * Wraps a single optional NodeModel, null by default, as an event object.
 */
package net.pririvel.driver.eventbus

import net.pririvel.commons.api.model.NodeModel

class OnJoinNode(

        var nodeModel: NodeModel? = null

)
