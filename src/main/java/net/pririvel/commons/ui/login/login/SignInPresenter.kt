/*
 * Signs in a user or a driver. signInUser builds a LoginRequest from the form values and picks the
 * user or driver endpoint by landing type. Both paths mark the request as Android, attach the
 * current Firebase token, run the call on the IO scheduler and deliver the result on the main
 * thread. One shared handler hides the progress indicator and routes the result by status and by
 * the first user record's type. A null response shows the empty state, and each subscription is
 * kept in compositeDisposable.
 */
package net.pririvel.commons.ui.login.login

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.LoginRequest
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class SignInPresenter @Inject constructor(
    var userService: UserRestService,
    var driverService: DriverRestService,
    var userManager: UserManager
) : BasePresenter<SignInContract.View>(), SignInContract.Presenter {


    override fun signInUser(username: String?, password: String?, deviceCode: String?, landingType: Int?) {
        view?.showProgress(0)
        val request = LoginRequest()
        request.username = username
        request.password = password
        request.deviceCode = deviceCode
        // Only landingType 0 uses the user endpoint; any other value, null included, signs in as a
        // driver.
        if (landingType == 0){
            handleUserLoginRequest(request)
        }else{
            handleDriverLoginRequest(request)
        }
    }

    private fun handleUserLoginRequest(request: LoginRequest){
        request.deviceType = "Android"
        request.deviceToken = FirebaseInstanceId.getInstance().token
        val disposable = userService.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response != null) {
                    handleResponseSuccess(response)
                } else {
                    handleResponseNull()
                }

            }, {
                handleResponseError(it)
            })
        disposable.let { compositeDisposable.add(it) }
    }

    private fun handleDriverLoginRequest(request: LoginRequest){
        request.deviceType = "Android"
        request.deviceToken = FirebaseInstanceId.getInstance().token
        val disposable = driverService.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response != null) {
                    handleResponseSuccess(response)
                } else {
                    handleResponseNull()
                }

            }, {
                handleResponseError(it)
            })
        disposable.let { compositeDisposable.add(it) }
    }

    private fun handleResponseSuccess(response: UserInfoResponse?) {
        view?.hideProgress()
        // userModel is null when the response or its data list is null or empty, because
        // data?.isNullOrEmpty() gives null for a null list and null != false is true; otherwise
        // the first record is used.
        val userModel = if(response == null || response.data?.isNullOrEmpty() != false){
            null
        }else{
            response.data?.first()
        }
        // Status 1 counts as success only when a user record is present; the view is told before
        // userManager stores that record.
        if (response != null && response.status == 1 && userModel != null) {
            view?.onSignSuccess(response)
            userManager.setUserInfo(userModel)
        } else if (response != null && response.status == 0) {
            // Status 0 is routed by the record's type: "otp" asks for an OTP resend, "waitting"
            // opens the info list, and anything else shows the server message as an error.
            when (userModel?.type) {
                "otp" -> {
                    view?.onOTPResend(response.mess)
                }
                "waitting" -> {
                    view?.onToListInfo(response)
                }
                else -> {
                    view?.onError(response.mess)
                }
            }

        } else {
            view?.onError(response?.mess)
        }
    }

    private fun handleResponseNull() {
        view?.hideProgress()
        Timber.e("Mạng có vấn đề")
        view?.showEmpty()
    }

}
