/*
 * Sends a password-recovery request for the entered mobile and email and reports the outcome to
 * the attached view. The landing type picks the endpoint: 0 goes to UserRestService, and any other
 * value, null included, goes to DriverRestService. Both calls run on the io scheduler and deliver
 * on the main thread. They are kept in compositeDisposable so they can be released along with the
 * presenter.
 */
package net.pririvel.commons.ui.login.forgotpass

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.ForgotPasswordRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError

class ForgotPassPresenter @Inject constructor(
    var userService: UserRestService,
    var driverService: DriverRestService
) : BasePresenter<ForgotPassContract.View>(), ForgotPassContract.Presenter {

    override fun forgotPassword(landingType: Int?, mobile: String?, email: String?) {
        // Progress is shown before the request is built, and each result handler hides it again.
        view?.showProgress(0)

        val request = ForgotPasswordRequest()
        request.mobile = mobile
        request.email = email

        // Example: landingType 2 or null takes the driver endpoint; only 0 takes the user one.
        if (landingType != 0) {
            handleDriverForgotRequest(request)
        } else {
            handleUserForgotRequest(request)
        }
    }

    private fun handleDriverForgotRequest(request: ForgotPasswordRequest) {
        val disposable = driverService.forgotPassword(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> handleResponseSuccess(response) },
                { throwable -> handleResponseError(throwable) }
            )

        compositeDisposable.add(disposable)
    }

    private fun handleUserForgotRequest(request: ForgotPasswordRequest) {
        val disposable = userService.forgotPassword(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> handleResponseSuccess(response) },
                { throwable -> handleResponseError(throwable) }
            )

        compositeDisposable.add(disposable)
    }


    private fun handleResponseSuccess(response: CommonResponse?) {
        view?.hideProgress()
        // Only status 1 counts as success. Any other status, or a null response, passes the
        // server's mess text to onError.
        if (response?.status == 1) {
            view?.forgotPasswordSuccess(response)
        } else {
            view?.onError(response?.mess)
        }
    }

    private fun handleResponseError(e: Throwable?) {
        // Transport failures reach the same onError path as rejected responses, carrying the text
        // from messageError.
        view?.onError(e?.messageError())
        view?.hideProgress()

    }
}
