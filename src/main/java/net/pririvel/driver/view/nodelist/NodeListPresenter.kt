/*
 * Fetches the node list for the signed-in user and passes the outcome to the attached view.
 * getNodeList shows progress and sends a request carrying the user's access token. The call runs
 * on the IO scheduler and delivers results on the main thread. There, a response is first checked
 * for an expired session, then for status 1, and nodes reporting isNull() are dropped before the
 * view sees them.
 */
package net.pririvel.driver.view.nodelist

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.response.NodeListResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager
import timber.log.Timber

class NodeListPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) : BasePresenter<NodeListContract.View>(), NodeListContract.Presenter {

    override fun getNodeList() {
        view?.showProgress(0)
        val request = BaseApiRequest()
        request.accessToken = userManager.currentUser?.accessToken
        getNodeListUtil(request)
    }

    private fun getNodeListUtil(request: BaseApiRequest){
        val disposable: Disposable = driverService.getNodeList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response ->
                    handleResponseSuccess(response)
                    // Hiding progress happens only in the success callback, after the response has
                    // been handed to the view.
                    view?.hideProgress()
                }, {
                    error ->
                    handleResponseError(error)
                })
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }

    private fun handleResponseSuccess(response: NodeListResponse?) {
        // An expired session takes priority over everything else. Otherwise status 1 counts as
        // success, and any other status, or a null response, is logged and sent to onError with
        // the server's message.
        if (checkTokenSession(response?.status, response?.mess)) {
            view?.onTokenExpired()
        } else {
            if (response != null && response.status == 1) {
                view?.getNodeListSuccess(filterEmptyObject(response))
            } else {
                Timber.e(response?.mess)
                view?.onError(response?.mess)
            }
        }
    }

    /**
     * Replaces response.data in place with only the nodes whose isNull() is false and returns the
     * same response object. For example, four nodes with one empty become a list of three.
     */
    private fun filterEmptyObject(response: NodeListResponse): NodeListResponse {
        val list = ArrayList<NodeModel>()
        for (node in response.data!!){
            if (!node.isNull()){
                list.add(node)
            }
        }
        response.data = list
        return response
    }

}
