/*
 * Builds the rows for the account edit screen and runs two network calls for it: loading driver
 * info and uploading an avatar image. Each public request method shows progress and builds a
 * request. It then passes the request to a helper that subscribes on the IO scheduler and delivers
 * results on the Android main thread. A status of 1 goes to a success callback, and any other
 * result goes to onError before progress is hidden. Subscriptions are collected in the
 * compositeDisposable inherited from BasePresenter. Every view call uses view?, so results are
 * dropped when no view is attached.
 */
package net.pririvel.driver.view.account.accountedit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.api.request.UpdateImageRegisterRequest
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.account.adapter.SettingAccountList

/**
 * The upload path reads its access token from userManager, while getAccountEditDetail takes the
 * token from its caller.
 */
class AccountEditPresenter @Inject constructor(var driverService: DriverRestService, var userManager: UserManager)
    : BasePresenter<AccountEditContract.View>(), AccountEditContract.Presenter {

    override fun findSettingList(keyEdit: Int?, fullName: String?, tel: String?, email: String?) {
        val settingList = SettingAccountList()
        // A keyEdit of 0 selects the document rows with empty values. Any other value, including
        // null because null != 0, selects the name, phone and email rows filled from the
        // arguments.
        if (keyEdit != 0) {
            settingList.data.add(ItemSettingModel(2, 0, "Họ & tên", fullName, false))
            settingList.data.add(ItemSettingModel(2, 1, "Điện thoại", tel, false))
            settingList.data.add(ItemSettingModel(2, 3, "Email", email, false))
        } else {
            settingList.data.add(ItemSettingModel(2, 0, "Bằng lái xe", "", true))
            settingList.data.add(ItemSettingModel(2, 1, "Đăng kiểm", "", true))
            settingList.data.add(ItemSettingModel(2, 3, "Bảo hiểm", "", false))
            settingList.data.add(ItemSettingModel(2, 4, "Chứng minh thư nhân dân", "", false))
        }
        view?.loadListSetting(settingList)
    }

    override fun getAccountEditDetail(access_token: String?) {
        // Progress is hidden in the success callback of getAccountEditDetailUtil.
        view?.showProgress(0)
        val request = BaseApiRequest()
        request.accessToken = access_token
        getAccountEditDetailUtil(request)
    }

    private fun getAccountEditDetailUtil(request: BaseApiRequest) {
        val disposable: Disposable = driverService.driverInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: DriverInfoResponse? ->
                    if (response != null && response.status == 1) {
                        view?.getAccountEditDetailSuccess(response)
                    } else {
                        view?.onError(response?.mess)
                    }
                    view?.hideProgress()
                }, { t: Throwable? -> handleResponseError(t) })
        compositeDisposable.add(disposable)
    }


    override fun updateImageRequest(file: String?){
        view?.showProgress(0)
        val request = UpdateImageRegisterRequest()
        // With no current user stored, the request goes out with a null token.
        request.access_token = userManager.currentUser?.accessToken
        request.file = file
        // The fixed opt value makes this method upload only the avatar.
        request.opt = "avatar"
        updateImageRequestUtil(request)
    }

    /**
     * Mirrors getAccountEditDetailUtil but reports success through updateImageSuccess.
     */
    fun updateImageRequestUtil(request: UpdateImageRegisterRequest){
        val disposable: Disposable = driverService.updateImage(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: UpdateImageRegisterResponse? ->
                    if (response != null && response.status == 1) {
                        view?.updateImageSuccess(response)
                    } else {
                        view?.onError(response?.mess)
                    }
                    view?.hideProgress()
                }, { t: Throwable? -> handleResponseError(t) })
        compositeDisposable.add(disposable)
    }


}
