/*
 * Sends the device's push token to the server together with the current user's access token,
 * running the call on an IO thread and keeping its subscription in a CompositeDisposable.
 */
package net.pririvel.driver.firebase.di

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.UpdateTokenRequest
import net.pririvel.commons.util.UserManager

class DriverFirebaseInstanceIDPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager){
    /**
     * Collects the subscription of each update call made through this presenter.
     */
    var compositeDisposable = CompositeDisposable()
    fun updateToken(token: String?){
        val request = UpdateTokenRequest()
        val currentUser = userManager.currentUser
        // With no signed-in user the access token is sent as null rather than the call being
        // skipped.
        request.accessToken = currentUser?.accessToken
        request.deviceToken = token
        val disposable = driverService.updateToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { t -> t.printStackTrace() })
        compositeDisposable.add(disposable)
    }
}
