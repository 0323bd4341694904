/*
 * Gson-mapped detail of one income record, extending BaseModel without overriding isNull.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class IncomeDetailModel : BaseModel() {
    /**
     * Only carNo is renamed, from car_no; the other properties match JSON keys by their exact
     * names, so renaming them changes the mapping.
     */
    @Expose
    @SerializedName("car_no")
    var carNo: String? = null
    var catchpointtxt: String? = null
    var created: String? = null
    var datego: String? = null
    var despointtxt: String? = null
    var fee: Int? = null
    var subtotal: Int? = null
    var total: Int? = null

}
