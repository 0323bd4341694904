/*
 * Backs the account screen: it loads driver info, logs out through DriverRestService and builds
 * the fixed list of setting rows locally. Each network call runs on the RxJava io scheduler and
 * delivers on the Android main thread. Each subscription is added to the base presenter's
 * composite disposable. Views are reached through getView()?, so callbacks are skipped while no
 * view is attached. Requests carry only an access token inside a BaseApiRequest.
 */
package net.pririvel.driver.view.account.accountdetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.api.request.BaseApiRequest
import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.account.adapter.SettingAccountList

class AccountPresenter @Inject constructor(
    var driverService: DriverRestService,
    var userManager: UserManager
) : BasePresenter<AccountContract.View>(), AccountContract.Presenter {
    override fun getAccountDetail(access_token: String?) {
        // Type 0 makes the fragment show the home activity's progress indicator.
        getView()?.showProgress(0)
        val request: BaseApiRequest = BaseApiRequest()
        request.accessToken = access_token
        getAccountDetailUtil(request)
    }

    private fun getAccountDetailUtil(request: BaseApiRequest) {
        val disposable = driverService.driverInfo(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a non-null response with status 1 counts as success; a null response
                    // calls onError(null). hideProgress runs after either branch.
                    if (it != null && it.status == 1) getView()?.getAccountDetailSuccess(it)
                    else getView()?.onError(it?.mess)
                    getView()?.hideProgress()
                },
                {
                    // Thrown errors go to the base presenter's handleResponseError, not to the
                    // view callbacks above.
                    handleResponseError(it)
                })
        getCompositeDisposable().add(disposable)
    }

    /**
     * The second constructor argument is the row id, and 0, 1, 3 and 4 must match the branches in
     * the fragment's onItemSettingClick; changing an id here without changing it there makes the
     * tap do nothing.
     */
    override fun findSettingList() {
        val settingList = SettingAccountList()
        settingList.data.add(
            ItemSettingModel(
                1, 0,
                "Giấy tờ", "", false
            )
        )
        settingList.data.add(
            ItemSettingModel(
                1, 1,
                "Trợ giúp", "", false
            )
        )
        settingList.data.add(
            ItemSettingModel(
                1, 3,
                "Thanh toán", "", false
            )
        )
        settingList.data.add(
            ItemSettingModel(
                1, 4,
                "Đổi mật khẩu", "", false
            )
        )
        getView()?.loadListSetting(settingList)
    }

    override fun logOut() {
        // Type 2 makes the fragment use initialLoadingProgress instead of the activity indicator.
        getView()?.showProgress(2)
        val request: BaseApiRequest = BaseApiRequest()
        // The token comes from the stored current user, not from a caller argument.
        request.accessToken = userManager.getCurrentUser()?.accessToken
        val disposable = driverService.logout(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Any emitted response counts as success and is not checked for a status, and
                    // only its message is forwarded.
                    getView()?.logOutSuccess(it?.mess)
                },
                {
                    handleResponseError(it)
                })
        getCompositeDisposable().add(disposable)
    }
}
