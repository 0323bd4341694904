/*
 * Loads a driver's income for one week and hands the view the first entry of the response's data
 * list. Each method shows progress, builds a request carrying the current user's access token, and
 * runs the service call on the IO scheduler with results delivered on the main thread. The
 * response is then routed to exactly one view callback: expired session, error, or success. Each
 * subscription is added to compositeDisposable from BasePresenter.
 */
package net.pririvel.driver.view.income.incomeweek

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.IncomeRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class IncomeWeekPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) :
    BasePresenter<IncomeWeekContract.View>(), IncomeWeekContract.Presenter {

    /**
     * week is copied into the request unchanged, so a null week is sent as is.
     */
    override fun getIncomeWeek(week: String?) {
        if (view != null) {
            view?.showProgress(1)
        }
        val request = IncomeRequest()
        request.week = week
        // With no current user the token is null, but the request is still sent.
        request.accessToken = userManager.currentUser?.accessToken
        compositeDisposable.add(driverService.getIncome(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The token check comes first, so an expired session reaches onTokenExpired rather
                // than onError, even though its status is not 1.
                when {
                    checkTokenSession(it?.status, it?.mess) -> view?.onTokenExpired()
                    (it == null || it.status != 1) -> view?.onError(it?.mess)
                    else -> view?.getDataIncomeWeekSuccess(it.data.get(0))
                }
                // Progress is hidden after any delivered response; a failed call goes only to
                // handleResponseError.
                view?.hideProgress()
            }, {
                handleResponseError(it)
            }))
    }

    /**
     * Follows the same flow as getIncomeWeek, but uses BaseApiRequest with no week and calls
     * getCurrentIncome.
     */
    override fun getIncomeCurrentWeek() {
        if (view != null) {
            view?.showProgress(1)
        }
        val request = BaseApiRequest()
        request.accessToken = userManager.currentUser?.accessToken
        compositeDisposable.add(driverService.getCurrentIncome(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    checkTokenSession(it?.status, it?.mess) -> view?.onTokenExpired()
                    (it == null || it.status != 1) -> view?.onError(it?.mess)
                    else -> view?.getDataIncomeWeekSuccess(it.data.get(0))
                }
                view?.hideProgress()
            }, {
                handleResponseError(it)
            }))
    }
}
