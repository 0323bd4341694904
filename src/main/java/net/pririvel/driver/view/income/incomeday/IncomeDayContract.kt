/*
 * Contract between the day-income screen and its presenter: the presenter loads one day's income
 * from a date string and passes the response back to the view.
 */
package net.pririvel.driver.view.income.incomeday

import net.pririvel.commons.api.response.IncomeDayResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface IncomeDayContract : BaseListContract {
    interface View : MVPView {
        fun getDataIncomeDaySuccess(response: IncomeDayResponse?)
    }

    interface Presenter {
        fun getDataIncomeDay(day: String?)
    }
}
