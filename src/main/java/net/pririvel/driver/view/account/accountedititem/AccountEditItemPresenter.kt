/*
 * Sends one account-field update for the edit screen and routes the outcome back to its View.
 * updateItemAccount builds a phone request and a driver-info request, then sends only the one that
 * matches the key type. Each call runs on the io scheduler and delivers results on the Android
 * main thread. A status of 1 triggers the view's success callback, any other reply calls onError
 * with the server message, and hideProgress follows in both cases.
 */
package net.pririvel.driver.view.account.accountedititem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.UpdateDriverInfoRequest
import net.pririvel.commons.api.request.UpdatePhoneRequest
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UpdatePhoneResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class AccountEditItemPresenter @Inject constructor(
        var driverService: DriverRestService,
        var userManager: UserManager
) : BasePresenter<AccountEditItemContract.View>(), AccountEditItemContract.Presenter {

    /**
     * content fills both the mobile and the fullname fields. Keys other than 0, 1 and 3 send
     * nothing after the progress is shown.
     */
    override fun updateItemAccount(access_token: String?, mKeyType: Int, content: String?, email: String?) {
        getView()?.showProgress(0)
        val requestPhone = UpdatePhoneRequest()
        requestPhone.run {
            accessToken = access_token
            mobile = content
        }
        val requestInfo = UpdateDriverInfoRequest()
        requestInfo.run {
            accessToken = access_token
            fullname = content
            this.email = email
        }
        run {
            // 0: full name, 1: phone, 3: email
            when(mKeyType) {
                1 -> updateItemAccountUtil(requestPhone)
                0 -> updateItemAccountOtherUtil(requestInfo)
                3 -> updateItemAccountOtherUtil(requestInfo)
            }
        }
    }

    /**
     * A status-1 reply only reports success here; the view then opens the code-verification screen
     * for the new number.
     */
    private fun updateItemAccountUtil(request: UpdatePhoneRequest ) {
        val disposable = driverService.updatePhone(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: UpdatePhoneResponse? ->
                if (response != null && response.status == 1) {
                    getView()?.updatePhoneSuccess()
                } else {
                    getView()?.onError(response?.mess)
                }
                getView()?.hideProgress()
            }, Consumer { throwable: Throwable? ->
                handleResponseError(throwable)
            })
        // Kept in compositeDisposable together with the presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }

    /**
     * Keys 0 and 3 share this path, so a single driver-info request carries both fullname and
     * email.
     */
    private fun updateItemAccountOtherUtil(request: UpdateDriverInfoRequest ) {
        val disposable = driverService.updateDrive(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: DriverInfoResponse? ->
                if (response != null && response.status == 1) {
                    getView()?.updateItemAccountSuccess(response)
                } else {
                    getView()?.onError(response?.mess)
                }
                getView()?.hideProgress()
            }, Consumer { throwable: Throwable? ->
                handleResponseError(throwable)
            })
        compositeDisposable.add(disposable)
    }
}
