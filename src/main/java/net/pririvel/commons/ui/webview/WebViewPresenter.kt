/*
 * Presenter for the web view screen, holding a reference to the attached view and driving its
 * progress, error and detail callbacks.
 */
package net.pririvel.commons.ui.webview

import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.api.request.ReasonListRequest
import net.pririvel.commons.api.response.ReasonListResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError
import net.pririvel.commons.util.UserManager
import timber.log.Timber

/**
 * Dagger builds it through this constructor; the services and user manager come from the app
 * component wired in the fragment's initializeDagger.
 */
class WebViewPresenter @Inject constructor(var userService: UserRestService, driverService: DriverRestService, var userManager: UserManager) : BasePresenter<WebViewContract.View>(), WebViewContract.Presenter {

    override fun attachView(view: WebViewContract.View) {
        super.attachView(view)
    }

    override fun callIssuesWebView(id: String?, type: String?) {
        // The fragment ignores the type argument and shows its initial loading state.
        view?.showProgress(0)
        ReasonListRequest()
    }

    private fun handleResponseSuccess(response: ReasonListResponse?) {
        view?.hideProgress()
        when (response?.status) {
            1 -> {
                view?.detailIssuesOK(response)
            }
            else -> {
                Timber.e(response?.mess)
                view?.onError(response?.mess)
            }
        }
    }

    private fun handleResponseError(e: Throwable?) {
        view?.onError(e?.messageError())
        view?.hideProgress()
        Timber.e(e?.message)
    }
}
