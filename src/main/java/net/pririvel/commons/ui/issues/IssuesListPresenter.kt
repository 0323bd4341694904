/*
 * Presents the issues list screen: request() loads a list and updateRequest() changes a request's
 * status, each through RxJava calls that run on the io scheduler and report back on the Android
 * main thread. The shared landingType field picks the driver or the user REST service, and
 * idReason is sent as the list id, so both must be set before request() runs. Every subscription
 * goes into the composite disposable from BaseListPresenter. Each result passes through a handler
 * that checks for an expired token session first, then shows data, a success or a failure on a
 * view that may be null.
 */
package net.pririvel.commons.ui.issues

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.request.NewsListRequest
import net.pririvel.commons.api.request.UpdateRequestRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.DriverUpdateRequestResponse
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager

import timber.log.Timber

class IssuesListPresenter @Inject constructor(var userService: UserRestService,
                                                   var driverService: DriverRestService,
                                                   var userManager: UserManager) : BaseListPresenter<IssuesListContract.View>(), IssuesListContract.Presenter {
    /**
     * Zero selects the user service; any other value, null included, selects the driver service,
     * in both request() and updateRequest().
     */
    var landingType: Int? = null
    /**
     * Read only when request() builds its request, so a change affects the next call, not one
     * already sent.
     */
    var idReason : Int? = null

    override fun request() {
        super.request()

        // Progress and loading state are switched on before any call; handleResponseSuccess and
        // handleResponseError switch both off again.
        view?.showProgress()
        view?.onSetLoadingState(true)

        val request = NewsListRequest()
        request.accessToken = userManager.getCurrentUser()?.accessToken
        request.id = idReason
        request.type = "list"
        // Reason id 999 additionally loads the help list
        if (idReason == 999) {
            // This call is independent of the one below, so with idReason 999 two responses arrive
            // in no fixed order, and each reaches handleResponseSuccess and its own showData or
            // onError.
            getCompositeDisposable().add(
                    driverService.getHelp(request)
                            //subscribeOn: Specifies the Scheduler on which an Observable will operate
                            .subscribeOn(Schedulers.io())
                            //observeOn: Specifies the Scheduler on which the observer will observe this Observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<NewsListResponse> { response ->
                                if (response != null) handleResponseSuccess(response)
                            }, Consumer<Throwable> { t -> handleResponseError(t) }))
        }

        // For example, landingType 2 or null fetches the news list from the driver service, while
        // landingType 0 fetches the reason list from the user service.
        if (landingType != 0) {
            getCompositeDisposable().add(
                    driverService.getNewsList(request)
                            //subscribeOn: Specifies the Scheduler on which an Observable will operate
                            .subscribeOn(Schedulers.io())
                            //observeOn: Specifies the Scheduler on which the observer will observe this Observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<NewsListResponse> { response ->
                                if (response != null) handleResponseSuccess(response)
                            }, Consumer<Throwable> { t -> handleResponseError(t) }))
        } else {
            getCompositeDisposable().add(
                    userService.getReasonList(request)
                            //subscribeOn: Specifies the Scheduler on which an Observable will operate
                            .subscribeOn(Schedulers.io())
                            //observeOn: Specifies the Scheduler on which the observer will observe this Observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<NewsListResponse> { response ->
                                if (response != null) handleResponseSuccess(response)
                            }, Consumer<Throwable> { t -> handleResponseError(t) }))
        }
    }

    /**
     * Builds one UpdateRequestRequest from the arguments and sends it to the service chosen by
     * landingType; reasonText is not sent and is only handed back to the view on success.
     */
    override fun updateRequest(status : Int?, requestID: String?, extraRequestModel: ExtraRequestModel?, reasonText : String?) {
        val request = UpdateRequestRequest()
        request.accessToken = userManager.getCurrentUser()?.accessToken
        request.requestId = requestID
        request.extra = extraRequestModel
        request.status = status

        if (landingType != 0) {
            getCompositeDisposable().add(
                    driverService.updateRequest(request)
                            //subscribeOn: Specifies the Scheduler on which an Observable will operate
                            .subscribeOn(Schedulers.io())
                            //observeOn: Specifies the Scheduler on which the observer will observe this Observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<DriverUpdateRequestResponse> { response ->
                                if (response != null) handleUpdateDriverSuccess(response, reasonText)
                            }, Consumer<Throwable> { t -> handleResponseError(t) }))
        } else {
            getCompositeDisposable().add(
                    userService.updateRequest(request)
                            //subscribeOn: Specifies the Scheduler on which an Observable will operate
                            .subscribeOn(Schedulers.io())
                            //observeOn: Specifies the Scheduler on which the observer will observe this Observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<CommonResponse> { response ->
                                if (response != null) handleUpdateUserSuccess(response, reasonText)
                            }, Consumer<Throwable> { t -> handleResponseError(t) }))
        }
    }

    /**
     * The token check runs before the status check, so an expired session ends in onTokenExpired
     * and never in a success or failure callback; status 1 is success, and any other status or a
     * null response is logged and reported as a failure.
     */
    private fun handleUpdateDriverSuccess(response: DriverUpdateRequestResponse?, reasonText : String?) {
        view?.hideProgress()

        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response != null && response.status == 1)
                view?.updateRequestSuccess(response?.mess, reasonText)
            else {
                Timber.e(response?.mess)
                view?.updateRequestFail(response?.mess)
            }
        }
    }

    /**
     * Same decision order as handleUpdateDriverSuccess, applied to the user service's
     * CommonResponse.
     */
    private fun handleUpdateUserSuccess(response: CommonResponse?, reasonText : String?) {
        view?.hideProgress()
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response != null && response.status == 1)
                view?.updateRequestSuccess(response?.mess, reasonText)
            else {
                Timber.e(response?.mess)
                view?.updateRequestFail(response?.mess)
            }
        }
    }

    /**
     * Hides progress, shows the throwable's messageError() text and logs its raw message.
     */
    private fun handleUpdateError(e : Throwable?) {
        view?.hideProgress()
        view?.onError(e?.messageError())
        Timber.e(e?.message)
    }

    private fun handleResponseSuccess(response: NewsListResponse?) {
        view?.onSetLoadingState(false)
        view?.hideProgress()

        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response?.status == 1)
                // The !! cannot throw here, because response?.status is null rather than 1 when
                // response is null; requestType comes from BaseListPresenter and is handed to the
                // view unchanged.
                view?.showData(response!!, requestType)
            else {
                Timber.e(response?.mess)
                view?.onError(response?.mess)
            }
        }

    }

    /**
     * Any error emitted by a list or update call ends here; the view gets the messageError() text
     * while the log keeps the raw Throwable message.
     */
    private fun handleResponseError(e: Throwable?) {
        view?.hideProgress()
        view?.onSetLoadingState(false)
        view?.onError(e?.messageError())
        Timber.e(e?.message)
    }
}
