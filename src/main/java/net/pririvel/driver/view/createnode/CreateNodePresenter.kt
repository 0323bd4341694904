/*
 * Builds a node-creation request from trip fields plus the current user's token, asks the
 * directions service for a route through a list of points, and reverse-geocodes a point into an
 * address, reporting each result to the attached view. Every call subscribes on the IO scheduler,
 * delivers on the main thread and adds its subscription to compositeDisposable. Node creation
 * treats status 1 as success. Directions and geocoding failures hide progress and end in
 * getDirectionFail or loadGeoCodeInfoError.
 */
package net.pririvel.driver.view.createnode

import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.request.CreateNodeRequest
import net.pririvel.commons.api.response.google.GeoCodeResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class CreateNodePresenter @Inject constructor(var driverService: DriverRestService, var googleApiRestService: GoogleApiRestService, var userManager: UserManager): CreateNodeContract.Presenter,BasePresenter<CreateNodeContract.View>() {
    override fun getCreateNode(startpoint: String?, startpointtxt: String?, lat_start: String?, long_start: String?, endpoint: String?, endpointtxt: String?,
                               lat_end: String?, long_end: String?, distance: String?, total_time: String?,date_go: String?,time_go: String?, route: String?) {
        getView()?.showProgress(0)
        val request = CreateNodeRequest()
        // The token comes from the stored user, not from a parameter; with no stored user,
        // accessToken is set to null and the request is still sent.
        val current_user = userManager.getCurrentUser()
        request.accessToken = current_user?.accessToken
        request.startpoint = startpoint
        request.startpointtxt = startpointtxt
        request.latStart = lat_start
        request.lngStart = long_start
        request.endpoint = endpoint
        request.endpointtxt = endpointtxt
        request.latEnd = lat_end
        request.lngEnd = long_end
        request.distance = distance
        request.totalTime = total_time
        request.dateGo = date_go
        request.timeGo = time_go
        request.route = route
        getCreateNodeUtil(request)
    }

    private fun getCreateNodeUtil(request: CreateNodeRequest) {
        val disposable = driverService.createNode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null  &&  response.status == 1) {
                        getView()?.getCreateNodeSuccess(response)

                    } else {
                        getView()?.onError(response?.mess)
                    }

                    getView()?.hideProgress()

                }) { throwable ->
                    handleResponseError(throwable)
                }
        compositeDisposable.add(disposable)
    }

    override fun getDirection(waypoints: MutableList<LatLng>) {
        // An empty list fails at once without a request, since first() and last() below would
        // throw on it.
        if(waypoints.isEmpty()){
            getView()?.getDirectionFail()
        } else {
            getView()?.showProgress()
            // With a single point, origin and destination are the same coordinates.
            val origin = "${waypoints.first().latitude},${waypoints.first().longitude}"
            val destination = "${waypoints.last().latitude},${waypoints.last().longitude}"
            var wayPointsPrams = ""
            // The optimize:true prefix, which lets the directions service reorder the via points,
            // is added only when there are intermediate points.
            if (waypoints.size > 2) {
                wayPointsPrams += "optimize:true|"
            }
            // Indices 1 to size-2 are the intermediate points: for 2 points the range 1..0 is
            // empty, and for 4 points it covers 1 and 2, giving
            // "optimize:true|via:lat,lng|via:lat,lng|" with a trailing bar.
            for (i in 1..(waypoints.size - 2)) {
                val wayPoint = waypoints[i]
                wayPointsPrams += "via:${wayPoint.latitude},${wayPoint.longitude}|"
            }
            val disposable = googleApiRestService.getDirection(origin, destination, wayPointsPrams, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ reponse ->
                        getView()?.hideProgress()
                        getView()?.getDirectionSuccess(reponse)
                    }) { throwable ->
                        getView()?.hideProgress()
                        getView()?.getDirectionFail()
                    }
            compositeDisposable.add(disposable)
        }
    }

    override fun getAddressByLocation(latLng: LatLng?) {
        getView()?.showProgress(1)
        val disposable = googleApiRestService.getGeoCode("${latLng?.latitude},${latLng?.longitude}")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            response -> handleGeoCodeResponseSuccess(response)
                }) {
                            // On failure both handleResponseError and handleGeoCodeResponseError
                            // run, so the view is also told that the address lookup failed.
                            throwable -> handleResponseError(throwable)
                            handleGeoCodeResponseError()
                }
        compositeDisposable.add(disposable)
    }

    private fun handleGeoCodeResponseError() {
        getView()?.hideProgress()
        getView()?.loadGeoCodeInfoError()
    }

    private fun handleGeoCodeResponseSuccess(response: GeoCodeResponse?) {
        getView()?.hideProgress()

        // Success requires the status "OK" and at least one result; only the first result's
        // formatted address is passed on, and a null first entry gives a null address.
        if (response != null && response.status == "OK") {
            if (response.results.isNotEmpty()) {
                val address = response.results[0]
                getView()?.loadGeoCodeInfoSuccess(address?.formattedAddress)
            } else {
                getView()?.loadGeoCodeInfoError()
            }
        } else {
            getView()?.loadGeoCodeInfoError()
        }
    }
}
