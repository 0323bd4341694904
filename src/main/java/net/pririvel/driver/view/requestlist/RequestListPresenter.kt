/*
 * Loads the driver's request list for one node and hands it to the view. request() builds a
 * RequestListRequest from the current user's token and nodeID, runs the call on the io scheduler
 * and handles the result on the main thread. A response whose first item lacks despointtxt goes to
 * the empty path. Any other response goes to handleResponseSuccess, which checks the token session
 * and status before passing filtered data to showData.
 */
package net.pririvel.driver.view.requestlist

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.request.RequestListRequest
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class RequestListPresenter @Inject constructor(var restService: DriverRestService,
                                               var userManager: UserManager)
    : BaseListPresenter<RequestListContract.View>(), RequestListContract.Presenter {
    /**
     * Read at each request() call, so a change takes effect on the next load.
     */
    var nodeID: String? = null

    override fun request() {
        super.request()
        view?.showProgress()

        val request = RequestListRequest()
        val currentUser = userManager.getCurrentUser()
        // A missing user leaves accessToken null; the call is still made.
        request.accessToken = currentUser?.accessToken
        request.nodeId = nodeID
        val requestListDisposable = restService.getRequestList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: RequestListResponse? ->
                    if (response != null){
                        // Only the first item is checked: a null despointtxt there, or no item at
                        // all, counts as an empty list.
                        if (response.data.firstOrNull()?.despointtxt == null){
                            handleResponseNull(response.mess)
                            view?.showEmpty()
                            view?.handleListNull(response.mess!!)
                        }else{
                            handleResponseSuccess(response)
                        }
                    }else{
                        // A null response takes the same network-error path, but without
                        // showEmpty.
                        handleResponseNull(null)
                    }
                }, { t: Throwable? ->
                    handleResponseError(t)
                })
        // Kept in the base class's compositeDisposable so this subscription is tracked with the
        // presenter's others.
        compositeDisposable.add(requestListDisposable)
    }

    private fun handleResponseSuccess(response: RequestListResponse?) {
        view?.hideProgress()
        // Token expiry is checked before status, so an expired session never reaches showData;
        // statuses other than 1 only hide the progress.
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response != null && response.status == 1) {
                view?.showData(filterEmptyObject(response),requestType)
            }
        }
    }

    // Keeps only non-empty requests whose status is 2 or 8
    private fun filterEmptyObject(response: RequestListResponse): RequestListResponse {
        val data = ArrayList<RequestModel>()
        // Rewrites response.data in place and returns the same object: items with statuses [1, 2,
        // 8, 3] leave only the 2 and 8 items.
        response.data
                .filter { !(it.isNull()) && (it.status == 2 || it.status == 8) }
                .forEach { data.add(it) }
        response.data = data
        return response
    }

    private fun handleResponseNull(mess: String?) {
        view?.hideProgress()
        Timber.e("Mạng có vấn đề")
        view?.onError("Mạng có vấn đề")
    }
}
