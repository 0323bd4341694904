/*
 * Loads the juridical help list for a view attached through BaseListPresenter. callJuridical shows
 * progress, sends a HelpApiRequest on an IO thread and hands the reply back on the main thread;
 * the subscription is kept in compositeDisposable. callJuridicalItem passes an already loaded list
 * on to the view.
 */
package net.pririvel.user.view.juridical

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.api.request.HelpApiRequest
import net.pririvel.commons.api.response.JuridicalListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.util.UserManager

class JuridicalListPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager) : BaseListPresenter<JuridicalListContract.View>(),
        JuridicalListContract.Presenter {

    override fun callJuridical() {
        view?.showProgress(1)

        val request = HelpApiRequest()
        // Only opt is set here; every other request field keeps its default.
        request.opt = "juridical"

        val disposable = driverService.getHelpRequestJuridical(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JuridicalListResponse> { response ->

                    if (response != null && response.status == 1) {
                        view?.showData(response, requestType)
                    } else {
                        view?.onError(response?.mess)
                    }

                    // This runs after both branches, but a thrown error skips this consumer and
                    // goes to handleResponseError instead.
                    view?.hideProgress()
                }, Consumer<Throwable> { this.handleResponseError(it) })

        compositeDisposable.add(disposable)
    }

    override fun request() {

    }

    override fun callJuridicalItem(listItem: List<JuridicalModel>?) {
        view?.getJuridicalItem(listItem)
        view?.hideProgress()
    }

}
