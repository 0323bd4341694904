/*
 * Payload with just a node list; isNull is true only when listnode is empty, and listnode cannot
 * be null.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class LinesModelService : BaseModel() {
    var listnode: MutableList<ListNodeModel> = ArrayList()
    override fun isNull(): Boolean {
        return listnode.isEmpty()
    }
}
