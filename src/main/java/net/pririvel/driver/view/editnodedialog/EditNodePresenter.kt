/*
 * Sends an edit request for a node to the driver REST service and reports the outcome to the
 * attached view. getEditNode shows progress and fills an EditNodeRequest from the current user's
 * access token and the given fields. getEditNodeUtil then runs the call on the io scheduler,
 * delivers the result on the main thread, and adds the subscription to compositeDisposable.
 */
package net.pririvel.driver.view.editnodedialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.EditNodeRequest
import net.pririvel.commons.api.response.EditNodeResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager

class EditNodePresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) : BasePresenter<EditNodeContract.View>() , EditNodeContract.Presenter {

    override fun getEditNode(nodeID:String?,opt:String?, dateGo: String?, timeGo: String?) {
        view?.showProgress()
        val request = EditNodeRequest()
        // With no current user the token is null, and the request is still sent.
        request.accessToken = userManager.getCurrentUser()?.accessToken
        request.nodeID = nodeID
        request.opt = opt
        request.dateGo =dateGo
        request.timeGo = timeGo
        getEditNodeUtil(request)
    }

    private fun getEditNodeUtil(request : EditNodeRequest){
        // A status of 1 counts as success; any other status, or a null response, passes
        // response?.mess to onError.
        val disposable = driverService.editNode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<EditNodeResponse> { response ->
            if (response?.status ==1) {
                view?.getEditNodeSuccess(response)
            }else {
                view?.onError(response?.mess)
            }

            // Runs after both status outcomes, but a thrown error goes to handleResponseError
            // instead of reaching this line.
            view?.hideProgress()
        },Consumer<Throwable>{ t ->
            handleResponseError(t)})
        compositeDisposable.add(disposable)
    }
}
