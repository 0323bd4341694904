/*
 * Loads one tab of history for the signed-in user and passes it to the list view. request builds a
 * HistoryRequest from type and the current user's access token, runs the call on the io scheduler,
 * delivers the result on the main thread and keeps the subscription in compositeDisposable. On
 * success it drops empty rows, checks the token session and then shows the data; a null response
 * and an error each take their own path.
 */
package net.pririvel.driver.view.history.itemhistory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.HistoryRequest
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class ItemHistoryPresenter @Inject constructor(private val driverService: DriverRestService,
                                               private val userManager: UserManager) :
        BaseListPresenter<ItemHistoryContract.View>(), ItemHistoryContract.Presenter {

    /**
     * Set by the fragment before loading and sent as the request's tab.
     */
    var type: String? = "history"

    override fun request() {
        super.request()

        view?.showProgress()

        val request = HistoryRequest()
        request.tab = type

        val currentUser = userManager.currentUser
        // With no current user the token is null, and the request is still sent.
        request.accessToken = currentUser?.accessToken

        val disposable = driverService
                .getHistoryAndRevenue(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null) {
                        handleResponseSuccess(response)
                    } else {
                        handleResponseNull()
                    }
                }
                ) { throwable -> handleResponseError(throwable) }

        // Kept in the base presenter's compositeDisposable, so the subscription can be disposed
        // along with the presenter.
        compositeDisposable.add(disposable)
    }

    private fun handleResponseSuccess(response: HistoryResponse?) {
        view?.hideProgress()

        response?.let {
            // Keeps the rows whose isEmpty is false: three rows with one empty leave two. Null
            // data becomes an empty list, so the view never gets null data from this path.
            var rows = response.data?.filter { row -> !row.isEmpty() }?.toMutableList()

            if (rows == null) {
                rows = mutableListOf()
            }

            response.data = rows
        }

        //check if token expired
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            // Both branches show the response; a status other than 1, or a null response, only
            // gets its message logged first.
            if (response != null && response.status == 1) {
                view?.showData(response, requestType)
            } else {
                Timber.e(response?.mess)
                view?.showData(response, requestType)
            }
        }

    }

    /**
     * Runs when the call emits null instead of failing; the view hides progress and then receives
     * the same message that is logged.
     */
    private fun handleResponseNull() {
        view?.hideProgress()

        Timber.e("Mạng có vấn đề")
        view?.onError("Mạng có vấn đề")
    }
}
