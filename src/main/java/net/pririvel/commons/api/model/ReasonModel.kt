/*
 * Holds one reason entry: a numeric id, a title, a short brief and a full description.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class ReasonModel : BaseModel() {
    var id: Int? = null

    var title: String? = null

    var brief: String? = null

    var description: String? = null
}
