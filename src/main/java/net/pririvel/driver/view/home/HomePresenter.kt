/*
 * Logs the current user out: it shows progress, sends the user's access token to the logout
 * endpoint on an IO thread, and passes the server's message to the view on the main thread.
 */
package net.pririvel.driver.view.home

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class HomePresenter @Inject constructor(private val driverService: DriverRestService,
                                        var userManager: UserManager) : BasePresenter<HomeContract.View>(), HomeContract.Presenter {

    override fun logOut() {
        view?.showProgress(2)
        val request = BaseApiRequest()
        // With no current user the token is null, and the request is still sent.
        request.accessToken = userManager.getCurrentUser()?.accessToken
        // The subscription goes into compositeDisposable, and failures go to handleResponseError
        // instead of logOutSuccess.
        compositeDisposable.add(driverService.logout(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    view?.logOutSuccess(response?.mess)
                }, Consumer { throwable ->
                    handleResponseError(throwable)
                }))
    }
}
