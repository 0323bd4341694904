/*
 * Fetches one page of income weeks per request call, using the inherited page counter and the
 * current user's token. The call runs on an IO thread and its result arrives on the main thread. A
 * response with status 1 reports its size for paging and is then shown; any other response shows
 * an error. Each subscription is added to the inherited composite disposable.
 */
package net.pririvel.driver.view.income.weeklist

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.ListWeekRequest
import net.pririvel.commons.api.response.IncomeWeekListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager
import timber.log.Timber

class WeekListPresenter @Inject constructor(private val driverService: DriverRestService,
                                            private val userManager: UserManager):
    BaseListPresenter<WeekListContract.View>(), WeekListContract.Presenter{
    override fun request() {
        // Only the first page shows the progress indicator of type 1.
        if (page == 1) view?.showProgress(1)
        val request = ListWeekRequest()
        request.page = page
        request.accessToken = userManager.getCurrentUser()?.accessToken
        val disposable = driverService.getListWeek(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( Consumer<IncomeWeekListResponse?> { response ->
            if (response != null && response.status == 1) {
                view?.handleStateLoadMore(response.data.size)
                view?.showData(response, requestType)
            } else {
                view?.onError("Không có lịch sử chuyến đi")
            }
            // Runs after both the status-1 and the other-status branch, but not when the call
            // fails with a Throwable.
            view?.hideProgress()
        }, Consumer<Throwable?> { e ->
            handleResponseError(e)
        })
        compositeDisposable.add(disposable)
    }

    private fun handleResponseError(e: Throwable?) {
        view?.onError(e?.messageError())
        Timber.e(e?.message)
    }
}
