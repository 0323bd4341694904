/*
 * Defines the week-list view and presenter roles on top of the generic list contract.
 */
package net.pririvel.driver.view.income.weeklist

import net.pririvel.commons.api.model.IncomeWeekListModel
import net.pririvel.commons.api.response.IncomeWeekListResponse
import net.pririvel.commons.base.list.BaseListContract

interface WeekListContract : BaseListContract {
     interface View : BaseListContract.View<IncomeWeekListModel, IncomeWeekListResponse> {
          /**
           * Receives each fetched page's item count so the view can decide whether more pages
           * remain.
           */
          fun handleStateLoadMore(sizeList: Int)
     }

     interface Presenter : BaseListContract.Presenter
}
