/*
 * Loads one day's income for the attached view. It builds a request from the date and the current
 * user's access token, runs it on the IO scheduler and delivers the result on the main thread. The
 * response is routed to token expiry, success or error handling, and the subscription is added to
 * compositeDisposable.
 */
package net.pririvel.driver.view.income.incomeday

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.IncomeDayRequest
import net.pririvel.commons.api.response.IncomeDayResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class IncomeDayPresenter @Inject internal constructor(
        var driverService: DriverRestService,
        var userManager: UserManager
) : BasePresenter<IncomeDayContract.View>(), IncomeDayContract.Presenter {
    override fun getDataIncomeDay(day: String?) {
        view?.showProgress(1)
        val request = IncomeDayRequest()
        request.date = day
        // With no current user the token is null, and the request is still sent.
        request.accessToken = userManager.currentUser?.accessToken

        val disposable = driverService
                .getIncomeDay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<IncomeDayResponse> {
                    // Order matters: token expiry is checked first, and only then does status 1
                    // count as success; any other status goes to onError with the server message.
                    when {
                        checkTokenSession(it?.status, it?.mess) -> view?.onTokenExpired()
                        it != null && it.status == 1 -> view?.getDataIncomeDaySuccess(it)
                        else -> view?.onError(it?.mess)
                    }

                    view?.hideProgress()
                }, Consumer<Throwable> { handleResponseError(it) })

        compositeDisposable.add(disposable)
    }

}
