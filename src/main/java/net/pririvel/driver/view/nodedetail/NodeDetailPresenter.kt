/*
 * Sends a driver's seat update for a node to DriverRestService and routes the outcome back to the
 * attached view. updateNode shows progress, builds the request from the current user's token, runs
 * the call on the io scheduler and delivers the result on the main thread. Each handler then hides
 * progress and picks the matching view callback.
 */
package net.pririvel.driver.view.nodedetail

import com.android.volley.VolleyError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.UpdateNodeRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.constants.AppConstants
import net.pririvel.commons.util.UserManager
import timber.log.Timber

class NodeDetailPresenter @Inject constructor(var restService: DriverRestService, var userManager: UserManager
) : BasePresenter<NodeDetailContract.View>(), NodeDetailContract.Presenter {
  override fun updateNode(nodeID: String?, quantity: Int?) {
    view?.showProgress(0)
    val request = UpdateNodeRequest()
    val currentUser = userManager.currentUser
    // With no current user, the token is null and the request is still sent.
    request.accessToken = currentUser?.accessToken
    request.status = AppConstants.STATUS
    request.nodeId = nodeID
    request.quanlity = quantity
    // The disposable is kept in compositeDisposable so it can be released with the presenter's
    // other subscriptions.
    val disposable = restService.updateNode(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              response: CommonResponse? -> if (response != null)
              handleResponseSuccess(response) else handleResponseNull()

            }, {
              throwable: Throwable? -> handleResponseError(throwable)
            })

    compositeDisposable.add(disposable)
  }

  private fun handleResponseSuccess(response: CommonResponse?) {
    view?.hideProgress()
    // Token expiry is checked first. After that, status 1 means success, and any other status
    // passes mess to onError.
    if (checkTokenSession(response?.status, response?.mess)) {
      view?.onTokenExpired()
    } else if (response?.status == 1) {
      view?.updateSuccess(response)
    } else {
      Timber.e(response?.mess)
      view?.onError(response?.mess)
    }
  }

  private fun handleResponseError(volleyError: VolleyError?) {
    view?.onException(volleyError)
    view?.hideProgress()
    Timber.e(volleyError?.message)
  }

  /**
   * A null body is reported through showEmpty rather than onError.
   */
  private fun handleResponseNull() {
    view?.hideProgress()
    Timber.e("Mạng có vấn đề")
    view?.showEmpty()
  }
}
