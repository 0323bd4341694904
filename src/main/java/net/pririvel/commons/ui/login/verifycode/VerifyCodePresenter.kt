/*
 * Drives the code-verification screen: checking an OTP code, resending it and signing in
 * afterwards, each against either the user or the driver REST service. Each public entry point
 * shows progress, fills a request object, then routes on the landing value (0 goes to the user
 * service; any other value, including null, goes to the driver service) and on verifyType or
 * phoneType. Every call subscribes on the IO scheduler, delivers on the Android main thread and is
 * added to compositeDisposable from BasePresenter. Response handlers treat status 1 as success and
 * otherwise pass the server's mess to onError; stream errors go through handleResponseError.
 */
package net.pririvel.commons.ui.login.verifycode

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.model.UserModel
import net.pririvel.commons.api.request.LoginRequest
import net.pririvel.commons.api.request.ResendOTPRequest
import net.pririvel.commons.api.request.VerifyCodeRequest
import net.pririvel.commons.api.request.VerifyPhoneRequest
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager

/**
 * Services and UserManager are constructor-injected; userManager supplies the access token for
 * phone verification and stores the user after a successful sign-in.
 */
class VerifyCodePresenter @Inject constructor(
    var userService: UserRestService,
    var driverService: DriverRestService,
    var userManager: UserManager
) : BasePresenter<VerifyCodeContract.View>(), VerifyCodeContract.Presenter {

    /**
     * phoneType 1 wins over verifyType: phoneType 1 with verifyType "register" still goes to
     * verifyPhoneDriver. Otherwise only the exact string "register" selects registration, so null
     * or any other verifyType falls to the forgot-password flow. For example, phoneType null,
     * verifyType "register" and landing 0 ends in userService.verifyUser.
     */
    override fun verifyCodeRequest(
        landing: Int?,
        mobile: String?,
        code: String?,
        verifyType: String?,
        phoneType: Int?
    ) {
        view?.showProgress(0)
        // Built before the branch, so it is also created on the phone path, where it is not used.
        val request = VerifyCodeRequest()
        request.mobile = mobile
        request.code = code
        if (phoneType == 1) {
            val requestPhone = VerifyPhoneRequest()
            requestPhone.mobile = mobile
            requestPhone.code = code
            val currentUser = userManager.getCurrentUser()
            // With no current user the token is null and the request is still sent.
            requestPhone.accessToken = currentUser?.accessToken
            verifyPhoneDriver(requestPhone)
        } else {
            if (verifyType == "register") {
                verifyRegisterRequest(landing, request)
            } else {
                verifyForgotRequest(landing, request)
            }
        }
    }

    private fun verifyPhoneDriver(request: VerifyPhoneRequest) {
        val disposable = driverService.verifyPhoneriver(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null body and a status other than 1 both report the error; either way progress
                // is hidden afterwards, while the error callback hides it through
                // handleResponseError.
                if (it != null && it.status == 1) {
                    view?.verifyPhoneDriverSuccess(it)
                } else {
                    view?.onError(it?.mess)
                }
                view?.hideProgress()
            }, {
                handleResponseError(it)
            })
        compositeDisposable.add(disposable)
    }

    private fun verifyRegisterRequest(landing: Int?, request: VerifyCodeRequest) {
        // Registration codes for landing 0 go to the user endpoint; any other landing, null
        // included, goes to the driver endpoint.
        if (landing == 0) {
            val disposable = userService.verifyUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Same status check as the phone flow; both services report success through
                    // verifyCodeSuccess.
                    if (it != null && it.status == 1) {
                        view?.verifyCodeSuccess(it)
                    } else {
                        view?.onError(it?.mess)
                    }
                    view?.hideProgress()
                }, {
                    handleResponseError(it)
                })
            compositeDisposable.add(disposable)
        } else {
            val disposable = driverService.verifyDriver(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null && it.status == 1) {
                        view?.verifyCodeSuccess(it)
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

    private fun verifyForgotRequest(landing: Int?, request: VerifyCodeRequest) {
        // Same landing split as registration, but success goes to verifyForgotSuccess instead of
        // verifyCodeSuccess.
        if (landing == 0) {
            val disposable = userService.verifyForgotPasswordUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null && it.status == 1) {
                        view?.verifyForgotSuccess(it)
                    } else {
                        view?.onError(it?.mess)
                    }
                    view?.hideProgress()
                }, {
                    handleResponseError(it)
                })
            compositeDisposable.add(disposable)
        } else {
            val disposable = driverService.verifyForgotPasswordDriver(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null && it.status == 1) {
                        view?.verifyForgotSuccess(it)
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

    /**
     * Mirrors verifyCodeRequest but has no phoneType path.
     */
    override fun resendOTPCode(landingType: Int?, mobile: String?, verifyType: String?) {
        view?.showProgress(0)
        val request = ResendOTPRequest()
        // Any verifyType but "register", null included, is sent to the server as "forgotpass".
        if (verifyType == "register") {
            request.type = "register"
        } else {
            request.type = "forgotpass"
        }
        request.mobile = mobile
        // landingType 0 resends through the user service; any other value through the driver
        // service.
        if (landingType == 0) {
            handleUserResendOTPRequest(request)
        } else {
            handleDriverResendOTPRequest(request)
        }
    }

    private fun handleUserResendOTPRequest(request: ResendOTPRequest) {
        val disposable = userService.resendOTPUser(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.status == 1) {
                    view?.resendOTPSuccess(it)
                } else {
                    view?.onError(it?.mess)
                }
                view?.hideProgress()
            }, {
                handleResponseError(it)
            })
        compositeDisposable.add(disposable)
    }

    private fun handleDriverResendOTPRequest(request: ResendOTPRequest) {
        val disposable = driverService.resendOTPDriver(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.status == 1) {
                    view?.resendOTPSuccess(it)
                } else {
                    view?.onError(it?.mess)
                }
                view?.hideProgress()
            }, {
                handleResponseError(it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Unlike the verify calls, login results go to the shared handleResponseSuccess, which also
     * stores the user.
     */
    override fun signInUser(username: String?, password: String?, landingType: Int?) {
        view?.showProgress(0)
        val request = LoginRequest()
        request.username = username
        request.password = password
        if (landingType == 0) {
            handleUserLoginRequest(request)
        } else {
            handleDriverLoginRequest(request)
        }

    }

    private fun handleUserLoginRequest(request: LoginRequest) {
        val disposable = userService.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleResponseSuccess,
                       this::handleResponseError)
        compositeDisposable.add(disposable)
    }

    private fun handleDriverLoginRequest(request: LoginRequest) {
        // Only the driver login carries the Firebase device token and the "Android" device type;
        // the token is read at the moment of the call.
        request.deviceToken = FirebaseInstanceId.getInstance().token
        request.deviceType = "Android"
        val disposable = driverService.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleResponseSuccess,
                       this::handleResponseError)
        compositeDisposable.add(disposable)
    }

    /**
     * Progress is hidden first, so every outcome below leaves it hidden.
     */
    private fun handleResponseSuccess(response: UserInfoResponse?) {
        view?.hideProgress()
        val user: UserModel?
        user = if (response?.data?.isEmpty() == true) {
            null
        } else {
            response?.data?.get(0)
        }
        // Success needs a body, status 1 and a first user; status 1 with an empty data list is
        // still reported as an error.
        if (response == null || response.status != 1 || user == null) {
            view?.onError(response?.mess)
        } else {
            // The view is told of the sign-in before the user is stored in userManager.
            view?.onSignSuccess(response)
            userManager.setUserInfo(user)
        }
    }

    /**
     * Shared stream-error handler: the message comes from the messageError extension, and progress
     * is hidden after the error is shown.
     */
    private fun handleResponseError(e: Throwable?) {
        view?.onError(
            e?.messageError()
        )
        view?.hideProgress()
    }

}
