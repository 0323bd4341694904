/*
 * Registers a new account. registerUser copies the form fields, including an optional Facebook id
 * and device code, into a RegisterRequest and calls the user service off the main thread. The
 * result arrives on the main thread, where status 1 reports success to the view. Any other status,
 * or a null response, shows the server message as an error. A failed call hides progress and shows
 * the message taken from the throwable.
 */
package net.pririvel.commons.ui.login.register

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.RegisterRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError

class RegisterPresenter @Inject constructor(var restService: UserRestService) : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    override fun registerUser(
        fullName: String?,
        mobile: String?,
        passWord: String?,
        email: String?,
        fbId: String?,
        deviceCode: String?
    ) {
        view?.showProgress(0)
        val request = RegisterRequest()
        request.mobile = mobile
        request.fullname = fullName
        request.password = passWord
        request.email = email
        request.facebookId = fbId
        request.deviceCode = deviceCode
        val disposable = restService.register(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleResponseSuccess(response)
            }, {
                handleResponseError(it)
            })
        // Keeping the subscription in compositeDisposable ties it to the presenter, so it can be
        // disposed along with the others.
        disposable.let { compositeDisposable.add(it) }
    }

    private fun handleResponseSuccess(response: CommonResponse?) {
        view?.hideProgress()
        if (response != null && response.status == 1) {
            view?.onRegisterSuccess(response)
        } else {
            view?.onError(response?.mess)
        }
    }

    private fun handleResponseError(e: Throwable?) {
        view?.hideProgress()
        view?.onError(e?.messageError())
    }
}
