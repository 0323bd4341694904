/*
 * Runs the landing screen's startup work: a single two-second delay tells the view when to move
 * on, and two requests fetch app settings and check for a driver update. Each request shows
 * progress, runs on an IO thread, delivers on the main thread and goes to one of three handlers:
 * success on status 1, a null response, or an error. A settings success is stored in UserManager
 * before its version reaches the view. Request disposables go into compositeDisposable, while the
 * timer's is kept apart and is the only one unSubscribe releases.
 */
package net.pririvel.commons.ui.login.landing

import com.android.volley.VolleyError

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.response.SettingIndexResponse
import net.pririvel.commons.api.response.VersionDriverResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class LandingPresenter @Inject constructor(var userService: UserRestService, var driverService: DriverRestService
                                           , var userManager: UserManager) : BasePresenter<LandingContract.View>()
        , LandingContract.Presenter {

    /**
     * Emits once after two seconds; calling this again overwrites subscriber, so only the latest
     * timer can be cancelled.
     */
    override fun startTimer() {
        subscriber = Observable.timer(2, TimeUnit.SECONDS)
                .subscribe {
                    // If the view has been detached, the tick is silently dropped.
                    view?.apply { onTimerFinish() }
                }
    }

    /**
     * Comparing with false also skips a null subscriber, so calling this before startTimer does
     * nothing.
     */
    override fun unSubscribe() {
        if (subscriber?.isDisposed == false) {
            subscriber?.dispose()
        }
    }

    /**
     * Null until startTimer first runs.
     */
    private var subscriber: Disposable? = null

    override fun getSettingIndex() {
        view?.showProgress(0)
        val request = BaseApiRequest()
        // Adding to compositeDisposable ties the request's lifetime to the base presenter rather
        // than to unSubscribe.
        compositeDisposable.add(userService.settingIndex(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response: SettingIndexResponse? ->
                            if (response != null) {
                                handleResponseSuccess(response)
                            } else {
                                handleResponseNull()
                            }
                        },
                        { t -> handleResponseError(t) }))


    }

    override fun getUpdateDriver() {
        view?.showProgress(0)
        val request = BaseApiRequest()
        compositeDisposable.add(driverService.checkUpdate(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response: VersionDriverResponse? ->
                            if (response != null) {
                                handleResponseDriverSuccess(response)
                            } else {
                                handleResponseNull()
                            }
                        },
                        { t -> handleResponseError(t) }))
    }

    /**
     * Only status 1 counts as success; any other status logs and shows the server message, which
     * may itself be null.
     */
    private fun handleResponseDriverSuccess(response: VersionDriverResponse?) {
        view?.hideProgress()
        if (response != null && response.status == 1) {
            view?.onGetSettingDriverSuccess(response)
        } else {
            Timber.e(response?.mess)
            view?.onError(response?.mess)
        }
    }

    private fun handleResponseSuccess(response: SettingIndexResponse?) {
        view?.hideProgress()
        if (response != null && response.status == 1) {
            // Settings are saved before the view is notified, so the view can already read them
            // from UserManager.
            userManager.setSettingIndex(response.data)
            view?.onGetSettingSuccess(response?.data?.version)
        } else {
            Timber.e(response?.mess)
            view?.onError(response?.mess)
        }
    }

    /**
     * Progress is hidden first so a failed request never leaves the spinner showing.
     */
    private fun handleResponseError(volleyError: VolleyError) {
        view?.hideProgress()
        view?.onException(volleyError)
        Timber.e(volleyError)
    }

    /**
     * A null body shows the empty state instead of an error dialog, after logging a fixed message.
     */
    private fun handleResponseNull() {
        view?.hideProgress()
        Timber.e("Mạng có vấn đề")
        view?.showEmpty()
    }
}
