/*
 * Loads one income detail record for the view. getDataIncomeDetail builds an IncomeDetailRequest
 * from the given request id and the current user's access token, and calls the driver REST service
 * off the main thread. The response reaches the view as a token-expiry notice, as the first data
 * element, or as an error message.
 */
package net.pririvel.driver.view.income.incomedetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.IncomeDetailRequest
import net.pririvel.commons.api.response.IncomeDetailResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class IncomeDetailPresenter @Inject constructor(
        var driverService: DriverRestService,
        var userManager: UserManager
) : BasePresenter<IncomeDetailContract.View>(), IncomeDetailContract.Presenter {
    override fun getDataIncomeDetail(request_id: String?) {
        view?.showProgress(1)
        // A null current user leaves accessToken null and does not stop the call.
        val request = IncomeDetailRequest()
        request.request_id = request_id
        val user = userManager.currentUser
        request.accessToken = user?.accessToken
        val disposable = driverService.getIncomeDetailRequest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: IncomeDetailResponse? ->
                    if (checkTokenSession(it?.status, it?.mess)) {
                        view?.onTokenExpired()
                    } else if (it?.status == 1) {
                        view?.getDataIncomeDetailSuccess(it.data[0])
                    } else {
                        view?.onError(it?.mess)
                    }
                    view?.hideProgress()
                }, {
                    handleResponseError(it)
                })
        compositeDisposable.add(disposable)
    }

}
