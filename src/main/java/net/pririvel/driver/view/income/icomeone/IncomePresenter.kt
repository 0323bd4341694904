/*
 * Loads the income summary with the current user's access token. The call runs on the io scheduler
 * and the result reaches the view on the main thread.
 */
package net.pririvel.driver.view.income.icomeone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.IncomeRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class IncomePresenter @Inject constructor(
    var driverService: DriverRestService, var userManager: UserManager
) : BasePresenter<IncomeContract.View>(), IncomeContract.Presenter {

    override fun getDataIncome() {
        getView()?.showProgress()
        val request = IncomeRequest()
        request.accessToken = userManager.currentUser?.accessToken

        val subscription = driverService.getIncome(
            request
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (checkTokenSession(result?.status, result?.mess)) {
                        getView()?.onTokenExpired()

                    } else if (result?.status == 1) {
                        getView()?.getDataIncomeSuccess(result.data[0])
                    } else {
                        getView()?.onError(result?.mess)
                    }
                    // Progress is hidden here only after a delivered result. The error path is
                    // left to handleResponseError.
                    getView()?.hideProgress()
                },
                { throwable ->
                    handleResponseError(throwable)
                }
            )
        // Kept in the composite disposable so the request can be disposed with the presenter's
        // other subscriptions.
        getCompositeDisposable().add(subscription)
    }
}
