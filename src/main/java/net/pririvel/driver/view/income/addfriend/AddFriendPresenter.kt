/*
 * Loads invite-friend data and sends reminders through DriverRestService. Each call attaches the
 * current user's token, runs on an IO thread and observes on the main thread. Responses are
 * checked in order: an expired session first, then status 1 as success, and anything else as an
 * error.
 */
package net.pririvel.driver.view.income.addfriend

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.RemindApiRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class AddFriendPresenter @Inject constructor(var driverService: DriverRestService,
                                             var userManager: UserManager)
    : BasePresenter<AddFriendContract.View>(), AddFriendContract.Presenter {

    override fun getDataAddFriend() {
        view?.showProgress()
        val request = BaseApiRequest()
        request.accessToken = userManager.getCurrentUser()?.accessToken
        compositeDisposable.add(driverService.getDataAddFriend(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (checkTokenSession(response?.status, response?.mess)) {
                        view?.onTokenExpired()
                    } else {
                        // Only status 1 succeeds; for example, status 0 or a null response sends
                        // response?.mess to onError.
                        if (response != null && response.status == 1) {
                            view?.getDataAddFriendSuccess(response.data)
                        } else
                            view?.onError(response?.mess)
                    }
                    // Progress is hidden after either branch, while transport errors go to
                    // handleResponseError instead.
                    view?.hideProgress()
                }, Consumer { throwable ->
                    handleResponseError(throwable)
                }))
    }
    override fun sendAddFriend(driverID: String?) {
        // Progress type 1 is passed, though AddFriendFragment ignores the type.
        view?.showProgress(1)
        val request = RemindApiRequest()
        request.accessToken = userManager.getCurrentUser()?.accessToken
        request.driverId = driverID
        compositeDisposable.add(driverService.getRemind(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (checkTokenSession(response?.status, response?.mess)) {
                        view?.onTokenExpired()
                    } else {
                        if (response != null && response.status == 1) {
                            // The !! requires each successful response to carry a message; a null
                            // one throws inside the consumer, and RxJava routes that to the error
                            // consumer.
                            view?.getRemindAddFriendSuccess(response.mess!!)
                        } else
                            view?.onError(response?.mess)
                    }
                    view?.hideProgress()
                }, Consumer { throwable ->
                    handleResponseError(throwable)
                }))
    }
}
