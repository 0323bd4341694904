/*
 * The presenter for the map screen. Each public method shows progress, builds a request (request
 * calls carry the current user's access token), runs it on the IO scheduler and delivers the
 * result to the attached view on the main thread. Every subscription goes into the
 * compositeDisposable inherited from BasePresenter. Server responses are checked first for an
 * expired token through checkTokenSession, then for status 1 as success, with anything else
 * treated as failure. A null response goes to handleResponseNull.
 */
package net.pririvel.driver.view.map

import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.api.request.CompleteRequestRequest
import net.pririvel.commons.api.request.RequestListRequest
import net.pririvel.commons.api.request.UpdateRequestRequest
import net.pririvel.commons.api.response.DriverUpdateRequestResponse
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class MapViewPresent @Inject constructor(driverService: DriverRestService, googleApiRestService: GoogleApiRestService, userManager: UserManager) : BasePresenter<MapViewContract.View>(), MapViewContract.Presenter {

    var driverService: DriverRestService = driverService

    var googleApiRestService: GoogleApiRestService = googleApiRestService

    var userManager: UserManager = userManager
    override fun getDirection(waypoints: List<LatLng>) {
        // An empty list makes no call and shows no progress.
        if (!waypoints.isNullOrEmpty()) {
            view?.showProgress()
            val originLatlng = "${waypoints.first().latitude},${waypoints.first().longitude}"
            val destinationLatlng = "${waypoints.last().latitude},${waypoints.last().longitude}"
            // Example: for points [A, B, C, D], origin is A, destination is D, and the string
            // becomes "optimize:true|via:B|via:C|" (each point as lat,lng, with a trailing pipe).
            // With one or two points, the range 1..size-2 is empty and the string stays "".
            var listLatLngString = ""
            if (waypoints.size > 2) {
                listLatLngString += "optimize:true|"
            }
            for (i in 1..waypoints.size - 2) {
                val item = waypoints[i]
                listLatLngString += "via:${item.latitude},${item.longitude}|"
            }

            val disposable = googleApiRestService.getDirection(origin = originLatlng, destination = destinationLatlng, waypoint = listLatLngString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { reponse ->
                                view?.hideProgress()
                                // When routes is non-null the first route is passed on; otherwise
                                // null is passed.
                                view?.getDirectionSuccess(reponse?.routes?.let { reponse.routes?.first() })
                            },
                            {
                                // Route failures hide progress and call getDirectionFail directly,
                                // without going through handleResponseError.
                                view?.hideProgress()
                                view?.getDirectionFail()
                            }
                    )
            compositeDisposable.add(disposable)
        }
    }

    /**
     * requestModel and orderSocketModel are not put into the request. They are kept only to be
     * handed back on success.
     */
    override fun updateRequest(requestId: String?, status: Int, extra: ExtraRequestModel?, requestModel: RequestModel?, orderSocketModel: OrderSocketModel?) {
        view?.showProgress()
        val updateRequestRequest = UpdateRequestRequest()
        updateRequestRequest.accessToken = userManager.currentUser?.accessToken
        updateRequestRequest.requestId = requestId
        updateRequestRequest.status = status
        updateRequestRequest.extra = extra
        val disposable = driverService.updateRequest(updateRequestRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> if (response != null) handleUpdateRequestSuccess(response, status, requestModel, orderSocketModel) else {
                            handleResponseNull()
                            // A null response gets the shared null handling and also an
                            // updateRequestFail carrying the requested status.
                            view?.updateRequestFail(status)
                        } },
                        { err -> handleResponseError(err) })

        compositeDisposable.add(disposable)
    }

    override fun getRequestList(nodeId: String, check: Boolean) {
        view?.showProgress(0)
        val requestListRequest = RequestListRequest()
        requestListRequest.accessToken = userManager.currentUser?.accessToken
        requestListRequest.nodeId = nodeId

        val disposable = driverService.getRequestList(requestListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> if (response != null) handleGetRequestSuccess(response, check) else handleResponseNull()
                        // hideProgress runs after both the null and non-null branches, so a
                        // non-null response hides it twice.
                        view?.hideProgress()},
                        { err -> handleResponseError(err) }
                )
        compositeDisposable.add(disposable)
    }

    private fun handleUpdateRequestSuccess(response: DriverUpdateRequestResponse, requestStatus: Int, requestModel: RequestModel?, orderSocketModel: OrderSocketModel?) {
        view?.hideProgress()
        // Token expiry is checked before status, so an expired session never reaches the success
        // or failure callbacks.
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else if (response?.status?.equals(1)!!) {
            // On success, the first element of response.data becomes the DriverUpdateRequestModel,
            // passed with the requested status and the caller's models.
            view?.updateRequestSuccess(requestStatus, response.data.first(), requestModel, orderSocketModel)
        } else {
            Timber.e(response?.mess)
                view?.updateRequestFail(requestStatus)
        }
    }

    private fun handleGetRequestSuccess(response: RequestListResponse, check: Boolean) {
        view?.hideProgress()
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else if (response?.status == 1) {
            view?.onGetRequestSuccess(response)
        } else if(check){
            view?.onGetRequestRemove(response)
        } else {
            Timber.e(response?.mess)
        }
    }

    override fun completeRequest(requestIds: String?, isEndPoint: Boolean) {
        view?.showProgress()
        var completeRequest = CompleteRequestRequest()
        completeRequest.accessToken = userManager.currentUser?.accessToken
        // The ids string is sent exactly as given and handed back to the view on success.
        completeRequest.ids = requestIds
        val disposable = driverService.completeRequest(completeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> if (response != null) {
                            if(checkTokenSession(response.status, response.mess))
                                view?.onTokenExpired()
                            else if (response.status == 1)
                                view?.completeRequestSuccess(isEndPoint, requestIds)
                            else {
                                Timber.e(response.mess)
                                view?.completeRequestError()
                            }
                        } else {
                            handleResponseNull()
                            view?.completeRequestError()
                        }
                        // Progress is hidden after the success, failure and null paths alike.
                        // Stream errors are left to handleResponseError.
                        view?.hideProgress()
                        },
                        { err -> handleResponseError(err) }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * The shared null-response path hides progress, logs an error and shows the empty state.
     * Callers add their own failure callback after it where they need one.
     */
    private fun handleResponseNull() {
        view?.hideProgress()
        Timber.e("Mạng có vấn đề")
        view?.showEmpty()
    }
}
