/*
 * Contract for the weekly income screen: the presenter loads either the current week or a named
 * week, and the view receives the resulting IncomeModel.
 */
package net.pririvel.driver.view.income.incomeweek

import net.pririvel.commons.api.model.IncomeModel
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface IncomeWeekContract : BaseListContract {
    interface View : MVPView {
        fun getDataIncomeWeekSuccess(incomeModel: IncomeModel)
    }

    interface Presenter {
        fun getIncomeCurrentWeek()
        fun getIncomeWeek(week : String?)
    }
}
