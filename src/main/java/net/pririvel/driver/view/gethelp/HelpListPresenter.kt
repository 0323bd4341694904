/*
 * Loads help entries for the option held in type and hands each successful page to the view.
 * request shows progress and calls callHelp, which builds a HelpApiRequest, runs it on the io
 * scheduler and delivers on the main thread. Success passes the page to showData tagged with
 * requestType.
 */
package net.pririvel.driver.view.gethelp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.HelpApiRequest
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.util.UserManager

class HelpListPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) : BaseListPresenter<HelpListContract.View>(), HelpListContract.Presenter {
    /**
     * Set by the fragment from its arguments before a request is made.
     */
    var type : String = "help"
    override fun request() {
        super.request()
        view?.showProgress(1)
        callHelp(type)
    }

    fun callHelp(type : String) {
        view?.showProgress(1)
        val request = HelpApiRequest()
        request.opt = type
        // Status 1 sends the page to showData; any other status or a null response passes mess to
        // onError.
        val disposable = driverService.getHelpRequest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<NewsListResponse> { response ->
            if (response?.status ==1) {
                view?.showData(response, requestType)
            }else {
                view?.onError(response?.mess)
            }

            // Reached after both status outcomes; a thrown error goes to handleResponseError
            // instead.
            view?.hideProgress()
        },Consumer<Throwable>{ t ->
            handleResponseError(t)})
        compositeDisposable.add(disposable)
    }
}
