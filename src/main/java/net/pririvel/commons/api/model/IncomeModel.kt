/*
 * Gson-mapped income summary over the range date_from to date_to, with its dated ItemWeekModel
 * rows in item.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

class IncomeModel {
    var date_from: String? = null
    var date_to: String? = null
    var timeonline: TimeOnlineModel? = null
    var total :Int?= 0
    var transaction :Int?= 0
    var balance :Int?=0
    var point :Int?=0
    /**
     * Unlike the counters above, which start at 0, subTotal starts null, so a missing sub_total
     * key leaves it null.
     */
    @SerializedName("sub_total")
    var subTotal :Int?= null
    var item: MutableList<ItemWeekModel>? = ArrayList()
}
