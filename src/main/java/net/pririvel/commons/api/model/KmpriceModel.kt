/*
 * Holds a nullable string key and a nullable string value on top of BaseModel.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

open class KmpriceModel : BaseModel() {
    var key: String? = null
    var value: String? = null
}
