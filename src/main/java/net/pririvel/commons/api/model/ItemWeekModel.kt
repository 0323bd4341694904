/*
 * One dated row of income totals, used in the item list of IncomeModel.
 */
package net.pririvel.commons.api.model

class ItemWeekModel {
    var date: String? = null
    var title_date: String? = null
    var total: Int? = 0
    var transaction: Int? = 0
}
