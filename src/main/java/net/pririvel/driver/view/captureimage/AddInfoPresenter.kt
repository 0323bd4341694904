/*
 * Loads the paper list for the attached view. getListPaper shows progress, wraps the access token
 * in a BaseApiRequest and passes it to getListPaperUtil. That method runs the service call on the
 * IO scheduler and delivers the result on the main thread. The subscription is kept in
 * compositeDisposable.
 */
package net.pririvel.driver.view.captureimage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.response.ListPaperResponse
import net.pririvel.commons.base.mvp.BasePresenter
import javax.inject.Inject

class AddInfoPresenter @Inject constructor(var driverService: DriverRestService)
    :
        BasePresenter<AddInfoContract.View>(),
        AddInfoContract.Presenter {

    override fun getListPaper(access_token: String?) {
        view?.showProgress(0)
        var request = BaseApiRequest()
        request.accessToken = access_token
        getListPaperUtil(request)
    }

    fun getListPaperUtil(request: BaseApiRequest) {
        compositeDisposable.add(driverService.getListPaper(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { it: ListPaperResponse? ->
                            if (it != null && it.status == 1)
                                // Only a non-null response with status 1 counts as success. A null
                                // response, or any other status, goes to onError with the
                                // response's mess, which is null when the response itself is null.
                                view?.getListPaperSuceess(it)
                            else{
                                view?.onError(it?.mess)
                            }
                            // Runs after either branch of a received response, but not on the
                            // error path, which goes to handleResponseError instead.
                            view?.hideProgress()
                        },
                        { error: Throwable? ->
                            handleResponseError(error)
                        }
                )
        )
    }

}
