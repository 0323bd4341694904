/*
 * Ties the item history view, which shows HistoryModel rows from a HistoryResponse, and its
 * presenter to the shared list contract.
 */
package net.pririvel.driver.view.history.itemhistory

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.base.list.BaseListContract

interface ItemHistoryContract : BaseListContract {

    interface View : BaseListContract.View<HistoryModel, HistoryResponse>
    interface Presenter : BaseListContract.Presenter
}
