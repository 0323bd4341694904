/*
 * News item read from the API, extending BaseModel.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class NewsModel : BaseModel() {
    var id :Int?=0
    var title :String?= null
    var description :String?= null
    var brief :String ?= null
    /**
     * True only while id is 0 and every text field is null, as right after construction.
     */
    override fun isNull(): Boolean {
        return id == 0 && title == null && description == null&& brief == null
    }
}
