/*
 * Fetches the registration text and submits a driver registration through DriverRestService,
 * reporting to the base presenter's current view. Each call shows progress, runs the request on
 * the IO scheduler, observes on the Android main thread, then hides progress and reports success
 * or an error message. View calls are null-safe, so when there is no view nothing is shown.
 */
package net.pririvel.commons.ui.login.register.driverregisterone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.request.RegisterDriverRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.TxtRegisterResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.extensions.messageError

class RegisterStepOnePresenter @Inject
constructor(var restService: DriverRestService) : BasePresenter<RegisterStepOneContract.View>(), RegisterStepOneContract.Presenter {

    override fun getTxtRegister() {
        getView()?.showProgress(0)
        val disposable: Disposable =
                restService.getTxtRegister()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<TxtRegisterResponse> { response ->
                            getView()?.hideProgress()
                            // A null response throws here instead of reaching the view.
                            getView()?.getTxtRegisterSuccess(response ?: throw NullPointerException())
                        }, Consumer<Throwable> { e -> handleResponseError(e) })
        getCompositeDisposable().add(disposable)
    }

    override fun callRegisterDriver(request: RegisterDriverRequest?) {
        getView()?.showProgress(0)
        // Only these six fields are copied. A null request still sends a request with every field
        // null.
        val mRequest = RegisterDriverRequest()
        mRequest.mobile = request?.mobile
        mRequest.fullname = request?.fullname
        mRequest.password = request?.password
        mRequest.email = request?.email
        mRequest.code = request?.code
        mRequest.device_code = request?.device_code

        getCompositeDisposable().add(restService.register(mRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommonResponse> { value -> handleResponseSuccess(request?.mobile, request?.password, value) },
                        Consumer<Throwable> { e -> handleResponseError(e) }))
    }

    private fun handleResponseSuccess(mobile: String?, pass: String?, response: CommonResponse?) {
        getView()?.hideProgress()
        // Only status 1 counts as success. A null response or any other status, such as 0, goes to
        // onError with mess, or with null if there is no response.
        if (response != null && response.status == 1)
            getView()?.onRegisterSuccess(mobile, pass, response)
        else getView()?.onError(response?.mess)
    }


    private fun handleResponseError(e: Throwable?) {
        getView()?.hideProgress()
        // A null throwable gives a null message.
        getView()?.onError(if (e != null) e.messageError() else null)
    }

}
