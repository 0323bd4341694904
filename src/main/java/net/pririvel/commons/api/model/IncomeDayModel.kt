/*
 * Gson-mapped income summary for one day, with totals, online time and its IncomeDayItemModel
 * lines in item.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

class IncomeDayModel {
    var timeonline: TimeOnlineModel? = null
    var total :Int?= 0
    /**
     * The JSON key sub_total maps here; every other property uses its own name as the key.
     */
    @SerializedName("sub_total")
    var subTotal :Int ?= 0
    var item: MutableList<IncomeDayItemModel>? = ArrayList()
    var transaction :Int?= 0
    var balance :Int?=0
}
