/*
 * Pairs the detail screen's view, which receives one IncomeDetailModel, with the presenter that
 * loads that model by request id.
 */
package net.pririvel.driver.view.income.incomedetail

import net.pririvel.commons.api.model.IncomeDetailModel
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface IncomeDetailContract : BaseListContract {

    interface View : MVPView {
        fun getDataIncomeDetailSuccess(data: IncomeDetailModel?)
    }

    interface Presenter {
        fun getDataIncomeDetail(request_id: String?)
    }
}
