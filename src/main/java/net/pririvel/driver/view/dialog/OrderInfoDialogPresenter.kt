/*
 * Loads one request's detail from the driver REST service and reports the outcome to the attached
 * dialog view. getRequestInfo shows progress, builds the request, runs the call on the io
 * scheduler and delivers the result on the main thread. The subscription is added to
 * BasePresenter's compositeDisposable. Every outcome path hides progress: status 1 passes the
 * response to the view, an expired session triggers onTokenExpired, and anything else shows an
 * error.
 */
package net.pririvel.driver.view.dialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.RequestDetailRequest
import net.pririvel.commons.api.response.RequestDetailResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager
import timber.log.Timber

class OrderInfoDialogPresenter @Inject constructor(var restService: DriverRestService,
                                                   var userManager: UserManager) : BasePresenter<OrderInfoDialogContract.View>(), OrderInfoDialogContract.Presenter {

    override fun getRequestInfo(requestId: String?) {
        view?.showProgress(0)
        val request = RequestDetailRequest()
        // accessToken stays null when there is no current user.
        request.accessToken = userManager.getCurrentUser()?.accessToken
        request.requestId = requestId

        val disposable = restService.getRequestDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: RequestDetailResponse? ->
                    if (response != null) {
                        handleResponseSuccess(response)
                    } else {
                        handleResponseNull()
                    }

                }, { throwable ->
                    handleResponseError(throwable)
                })

        compositeDisposable.add(disposable)
    }

    private fun handleResponseSuccess(response: RequestDetailResponse?) {
        view?.hideProgress()
        // The session check runs before the status check, so an expired token leads to
        // onTokenExpired rather than an error message.
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response?.status == 1) {
                view?.getRequestInfoSuccess(response)
            } else {
                Timber.e(response?.mess)
                view?.onError(response?.mess)
            }
        }
    }

    private fun handleResponseNull() {
        view?.onError("Mạng có vấn đề")
        view?.hideProgress()
    }

    private fun handleResponseError(e: Throwable?) {
        view?.onError(e?.messageError())
        view?.hideProgress()
        Timber.e(e?.message)
    }

}
