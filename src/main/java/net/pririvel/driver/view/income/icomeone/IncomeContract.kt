/*
 * Pairs the income screen's view and presenter: the presenter fetches income data and the view
 * receives a possibly null IncomeModel.
 */
package net.pririvel.driver.view.income.icomeone

import net.pririvel.commons.api.model.IncomeModel
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface IncomeContract : BaseListContract {

    interface View : MVPView {

        fun getDataIncomeSuccess(data: IncomeModel?)
    }

    interface Presenter {

        fun getDataIncome()
    }
}
