/*
 * Requests the detail of one news item from UserRestService and reports back to the attached view.
 * The call runs on the io scheduler, results arrive on the main thread, and the subscription is
 * kept in compositeDisposable.
 */
package net.pririvel.user.view.notificationdetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.NewsListRequest
import net.pririvel.commons.base.mvp.BasePresenter

class NotificationDetailPresenter @Inject constructor(
        private val userService: UserRestService) : BasePresenter<NotificationDetailContract.View>(), NotificationDetailContract.Presenter {

    override fun attachView(view: NotificationDetailContract.View) {
        super.attachView(view)
    }

    override fun getDataDetailNews(id: Int?) {
        view?.showProgress(1)
        val request = NewsListRequest()
        request.id = id
        request.type = "detail"
        // Only a non-null response with status 1 counts as success; any other status goes to
        // onError with its mess text.
        compositeDisposable.add(userService.getReasonList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null && response.status == 1) {
                        view?.requestNewsSuccess(response)
                    } else {
                        view?.onError(response?.mess)
                    }
                    // Progress is hidden for both success and a failed status, but a thrown error
                    // skips this and goes to handleResponseError.
                    view?.hideProgress()
                }, { throwable ->
                    handleResponseError(throwable)
                }))
    }

}
