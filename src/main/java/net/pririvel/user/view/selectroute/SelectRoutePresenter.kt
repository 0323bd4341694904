/*
 * Drives the route-selection screen with two independent requests: a driver location lookup that
 * fills the route list, and an address geocode that yields coordinates. Each request shows
 * progress, runs on the io scheduler, delivers on the main thread, and ends in a private handler
 * that hides progress before reporting to the view. Subscriptions are added to
 * compositeDisposable, and every view call is a safe call, so nothing is shown when no view is
 * attached.
 */
package net.pririvel.user.view.selectroute

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.request.GetLocationRequest
import net.pririvel.commons.api.response.StationListResponse
import net.pririvel.commons.api.response.google.GeoCodeResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class SelectRoutePresenter @Inject constructor(var driverRestService: DriverRestService, var googleApiRestService: GoogleApiRestService, var userManager: UserManager)
    : BasePresenter<SelectRouteContract.View>(), SelectRouteContract.Presenter {

    /**
     * Sends the current user's access token with id as startID; a null id or a missing current
     * user leaves the matching request field null.
     */
    override fun getListRoute(id: Int?) {
       view?.showProgress(0)
       val request = GetLocationRequest()
       request.accessToken = userManager.currentUser?.accessToken
       request.startID = id

       // A non-null body goes to handleResponseSuccess, a null one to handleResponseNull, and any
       // error to handleResponseError.
       val disposable = driverRestService.getDriverLocation(request)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe({ response ->
                   if (response != null) {
                       handleResponseSuccess(response)
                   } else {
                       handleResponseNull()
                   }
               }, { t ->
                   handleResponseError(t)
               })
       compositeDisposable.add(disposable)

   }

    private fun handleResponseSuccess(response: StationListResponse?) {
        view?.hideProgress()
        // The session check runs before the status check, so an expired token ends handling with
        // onTokenExpired and never reaches onError.
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
            return
        }
        // Only status 1 counts as success; a null response or status, or for example status 0,
        // logs mess and passes it to onError.
        if (response?.status != 1) {
            Timber.e(response?.mess)
            view?.onError(response?.mess)
        } else {
            view?.loadListRouteSuccess(response)
        }
    }

    override fun getLocationByAddress(requestAddress: String) {
        view?.showProgress()
        val disposable = googleApiRestService.getLatLngFromAddress(requestAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleLocationResponseSuccess(response, requestAddress)
                }, { t ->
                    handleResponseError(t)
                    // Runs the shared error handling first, then hides progress and reports the
                    // geocode failure to the view.
                    handleLocationResponseError()
                })
        compositeDisposable.add(disposable)
    }

    private fun handleLocationResponseSuccess(response: GeoCodeResponse?, requestAdrress: String) {
        view?.hideProgress()

        // Success needs status exactly OK and a non-empty results list; only the first result's
        // geometry is used, so with three matches the other two are ignored, and the requested
        // address is handed back with it.
        if (response?.status != "OK") {
            view?.loadLatLngByAddressError()
        } else {
            if (response?.results!!.isNotEmpty()) {
                val geoCodeModel = response.results!![0]
                val geometry = geoCodeModel?.geometry
                if (geometry != null) {
                    view?.loadLatLngByAddressSuccess(geometry, requestAdrress)
                } else {
                    view?.loadLatLngByAddressError()
                }
            } else {
                view?.loadLatLngByAddressError()
            }
        }
    }

    private fun handleLocationResponseError() {
        view?.hideProgress()
        view?.loadLatLngByAddressError()
    }

    private fun handleResponseNull() {
        view?.hideProgress()
        Timber.e("Mạng có vấn đề")
        view?.showEmpty()
    }
}
