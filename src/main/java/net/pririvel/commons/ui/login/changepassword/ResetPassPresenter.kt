/*
 * Sends a change-password request for the signed-in account and reports the outcome to the
 * attached view. changePasswordRequest fills a ChangePasswordRequest from UserManager's current
 * user and picks the user or driver endpoint by landing type. Both endpoints share the same
 * success and error handlers. Network work runs on the io scheduler and results arrive on the
 * Android main thread. Each subscription goes into compositeDisposable so it is disposed with the
 * presenter.
 */
package net.pririvel.commons.ui.login.changepassword

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.ChangePasswordRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager

class ResetPassPresenter @Inject constructor(var userService: UserRestService,
                                             var driverService: DriverRestService,
                                             var userManager: UserManager) : BasePresenter<ResetPassContract.View>(),
        ResetPassContract.Presenter {

    /**
     * Landing type 0 sends the current user's mobile to userService. Any other value, including
     * null, sends the username to driverService; for example, landingType 1 takes the driver
     * branch.
     */
    override fun changePasswordRequest(oldPassword: String, newPassword: String, landingType: Int?) {
        // Progress is hidden again in handleResponseSuccess or handleResponseError, whichever the
        // request ends in.
        view?.showProgress(0)
        val request = ChangePasswordRequest()
        request.oldPassword = oldPassword
        request.newPassword = newPassword
        request.mobile = userManager.currentUser?.username
        request.accessToken = userManager.currentUser?.accessToken
        request.mobile = if (landingType != null && landingType == 0) userManager.currentUser?.mobile else userManager.currentUser?.username
        if (landingType != null && landingType == 0) {
            handleUserResetPassRequest(request)
        } else {
            handleDriverResetPassRequest(request)
        }
    }

    private fun handleUserResetPassRequest(request: ChangePasswordRequest) {
        val disposable = userService.changePassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    handleResponseSuccess(response)
                }, Consumer { t: Throwable? ->
                    handleResponseError(t)
                })
        compositeDisposable.add(disposable)
    }

    private fun handleDriverResetPassRequest(request: ChangePasswordRequest) {
        val disposable = driverService.changePasswordDriver(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    handleResponseSuccess(response)
                }, Consumer { t: Throwable? ->
                    handleResponseError(t)
                })
        compositeDisposable.add(disposable)

    }

    /**
     * Token expiry, as judged by checkTokenSession, is checked first. Otherwise only status 1
     * counts as success, and any other status is passed to onError with the server message.
     */
    private fun handleResponseSuccess(response: CommonResponse?) {
        view?.hideProgress()
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else if (response?.status == 1) {
            view?.changePasswordSuccess(response)
        } else {
            view?.onError(response?.mess)
        }
    }

    private fun handleResponseError(e: Throwable?) {
        view?.hideProgress()
        view?.onError(e?.messageError())
    }
}
