/*
 * Legal-document entry read from the API, extending BaseModel.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class JuridicaItemlModel : BaseModel() {
    var id: Int? = 0
    var title: String? = null
    var url: String? = null
    var item: String? = null

    /**
     * True only while every field still holds its default, that is id 0 and title, url and item
     * null.
     */
    override fun isNull(): Boolean {
        return id == 0 && title == null && url == null && item == null
    }

}
