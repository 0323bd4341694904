/*
 * Gson-mapped entry of a list of weeks, holding the week's range, its display text and its total.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IncomeWeekListModel {

    @Expose
    @SerializedName("date_from")
    var datefrom: String? = null

    @Expose
    @SerializedName("date_to")
    var dateTo: String? = null

    @Expose
    @SerializedName("date_display")
    var dateDisplay: String? = null

    /**
     * totalweek is a String, so Gson stores a JSON number here as text and nothing in this class
     * parses it.
     */
    @Expose
    @SerializedName("totalweek")
    var totalweek: String? = null

}
