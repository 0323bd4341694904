/*
 * API payload of nodes and routes; isNull is true only when both lists are empty.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class LinesModel : BaseModel() {
    var listnode: MutableList<ListNodeModel> = ArrayList()
    var lines: MutableList<RouteModel> = ArrayList()
    override fun isNull(): Boolean {
        return listnode.isEmpty() && lines.isEmpty()
    }
}
