/*
 * Fetches the news list for one reason id through UserRestService. The call runs on an IO thread
 * and its result reaches the view on the main thread. The caller sets id before request runs, the
 * subscription is kept in compositeDisposable, and failures go to handleResponseError.
 */
package net.pririvel.user.view.notification

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.NewsListRequest
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.messageError
import timber.log.Timber

class NotificationListPresenter @Inject constructor(private val userService: UserRestService) : BaseListPresenter<NotificationListContract.View>(), NotificationListContract.Presenter {
    /**
     * Sent as the request id; NotificationListFragment replaces the initial 0 in initData.
     */
    var id: Int? = 0

    override fun request() {
        view?.showProgress(1)


        val request = NewsListRequest()
        request.id = id
        request.type = "list"
        val disposable = userService.getReasonList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<NewsListResponse> { response ->
                    if (response != null && response.status == 1) {
                        // Status 1 is the only success case; hideProgress follows either outcome.
                        view?.showData(response, requestType)
                    } else {
                        view?.onError(response?.mess)
                    }
                    view?.hideProgress()
                }, Consumer<Throwable> { this.handleResponseError(it) })

        compositeDisposable.add(disposable)
    }

    /**
     * Xử lý các Exception khi request API
     * @param error
     */
    private fun handleResponseError(error: Throwable?) {
        // The loading state is cleared before the error message reaches the view, and the raw
        // message is logged through Timber.
        this.view?.onSetLoadingState(false)
        this.view?.onError(error?.messageError())
        this.view?.onSetLoadingState(false)
        Timber.e(error?.message)
    }
}
