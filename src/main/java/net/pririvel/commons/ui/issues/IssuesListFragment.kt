/*
 * Shows a selectable list of reasons as NewsModel items and, when one is picked, sends a status
 * update for the given request through IssuesListPresenter. One of two newInstance factories packs
 * the arguments, handleArguments unpacks them into fields, and initData copies idReason and
 * landingType into the presenter before calling super.initData. Pages of data come back through
 * the BaseListFragment callbacks and feed IssuesListAdapter. A tap on reason 999 navigates back,
 * while any other reason calls updateRequest. A successful update pops the screen and, for reasons
 * 5, 6 and 8, posts OnCancelRequestFinish on the event bus.
 */
package net.pririvel.commons.ui.issues

import android.os.Bundle
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.base.list.BaseListFragment
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.bus.OnCancelRequestFinish
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.ui.issues.adapter.IssuesListAdapter
import net.pririvel.commons.ui.issues.di.DaggerIssuesListComponent
import net.pririvel.commons.ui.issues.di.IssuesListModule
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper

class IssuesListFragment : BaseListFragment<NewsModel, NewsListResponse>(), IssuesListContract.View {


    companion object {
        @JvmStatic
        val TAG = "IssuesListFragment"

        @JvmStatic
        val KEY_ID = "KEY_ID"
        @JvmStatic
        val KEY_EXTRA = "KEY_EXTRA"
        @JvmStatic
        val KEY_REQUEST_ID = "KEY_REQUEST_ID"
        @JvmStatic
        val KEY_USER_ID = "KEY_USER_ID"
        @JvmStatic
        val KEY_STATUS = "KEY_STATUS"
        @JvmStatic
        val KEY_LANDING_TYPE = "KEY_LANDING_TYPE"

        /**
         * Full factory used when a request will be updated; a null userId is stored as 0, so
         * handleArguments reads 0 rather than null.
         */
        fun newInstance(idReason: Int, landingType: Int, status: Int, requestID: String?, userId: Int?, extraModel: ExtraRequestModel?) = IssuesListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ID, idReason)
                putString(KEY_REQUEST_ID, requestID)
                putInt(KEY_STATUS, status)
                putParcelable(KEY_EXTRA, extraModel)
                putInt(KEY_LANDING_TYPE, landingType)
                putInt(KEY_USER_ID, if (userId == null) 0 else userId)
            }
        }

        /**
         * Short factory: status, requestID, userId and the extra model are not stored, so
         * handleArguments reads status and userId as 0 and requestID and extraModel as null, and
         * those values reach updateRequest if a reason other than 999 is tapped.
         */
        fun newInstance(idReason: Int, landingType: Int) = IssuesListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ID, idReason)
                putInt(KEY_LANDING_TYPE, landingType)
            }
        }
    }

    /**
     * Filled in handleArguments; idReason decides the title, the tap behaviour and whether a
     * successful update posts an event.
     */
    private var idReason: Int? = null
    private var requestID: String? = null
    var status: Int? = 0
    private var extraModel: ExtraRequestModel? = null
    var landingType: Int? = null

    private var listAdapter: IssuesListAdapter? = null

    var userId: Int? = 0

    @Inject
    lateinit var presenter: IssuesListPresenter

    /**
     * Bundle.getInt returns 0 for a missing key, so these Int fields become null only when
     * arguments itself is null.
     */
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        idReason = arguments?.getInt(KEY_ID)
        status = arguments?.getInt(KEY_STATUS)
        requestID = arguments?.getString(KEY_REQUEST_ID)
        extraModel = arguments?.getParcelable(KEY_EXTRA)
        landingType = arguments?.getInt(KEY_LANDING_TYPE)
        userId = arguments?.getInt(KEY_USER_ID)
    }

    /**
     * Builds the issues-list component on top of the application's AppComponent and fills
     * presenter; presenter is lateinit, so any use before this injection throws.
     */
    override fun initializeDagger() {
        DaggerIssuesListComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .issuesListModule(IssuesListModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>?  = presenter

    override fun getFragmentTag() = TAG


    /**
     * The presenter fields are set before super.initData so that any loading started there already
     * sees the reason and landing type.
     */
    override fun initData() {
        presenter.idReason = idReason
        presenter.landingType = landingType
        super.initData()
    }

    /**
     * Every progress type maps to the base list's initial loading indicator; the type argument is
     * ignored.
     */
    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onTokenExpired() {

    }

    /**
     * Creates a new adapter on each call and keeps it in listAdapter, which the data callbacks
     * write to; the fragment itself receives item clicks.
     */
    override fun getAdapter(): BaseAdapter<*>? {
        listAdapter = IssuesListAdapter(activity)
        listAdapter?.setOnRecyclerViewItemClick(this)
        return listAdapter
    }

    /**
     * Stops the swipe spinner, then clears the adapter and loads response.data as is; unlike
     * onInitialDataFinished, no items are filtered here.
     */
    override fun onRefreshDataFinished(response: NewsListResponse) {
        swipeRefreshLayout?.isRefreshing = false

        listAdapter?.let { adapter ->
            adapter.refreshData()
            adapter.loadInitialDataSet(response.data)
        }
    }

    override fun onLoadMoreDataFinished(response: NewsListResponse) {
        listAdapter?.loadMore(response.data)
    }

    /**
     * Items whose isNull() is true are dropped; for example, 3 items with one such entry give 2
     * rows, and 0 remaining items show the empty state instead of the list.
     */
    override fun onInitialDataFinished(response: NewsListResponse) {
        listAdapter?.refreshData()

        val results = response.data.filter { !it.isNull() }
        if (results.isEmpty()) {
            initialEmptyList()
        } else {
            listAdapter?.let { adapter ->
                adapter.loadInitialDataSet(results)
            }
            initialResponseHandled()
        }
    }

    /**
     * Marks both the adapter and the load-more listener as finished; the response itself is not
     * read.
     */
    override fun handlerEndOfList(response: NewsListResponse) {
        listAdapter?.setHasMoreData(false)
        loadMoreListener?.setEndOfList(true)
    }

    override fun onItemClick(item: NewsModel?) {
        // reason 999 only goes back instead of sending a request
        if (idReason == 999) {
            baseActivity?.onBackPressed()
        } else {
            // The picked item's id and title are written into extraModel when it exists, and the
            // title is also passed on separately as reasonText.
            baseActivity?.showProgress()
            extraModel?.let {
                it.reasonId = item?.id
                it.reasonText = item?.title
            }
            presenter.updateRequest(status, requestID, extraModel, item?.title)
        }
    }

    /**
     * A landingType of 1 selects driver titles; any other value, including null, selects user
     * titles. In each set, unknown reasons get the same title as the first listed reason, so
     * driver reasons 5 and 7 both show title_reason_cannot_get_customer.
     */
    override fun getTitleResId(): Int {
        return if (landingType == 1) getDriverTitleResId() else getUserTitleResId()
    }

    private fun getDriverTitleResId(): Int {
        return when (idReason) {
            999 -> R.string.title_need_support
            5 -> R.string.title_reason_cannot_get_customer
            else -> R.string.title_reason_cannot_get_customer
        }
    }

    private fun getUserTitleResId(): Int {
        return when (idReason) {
            6 -> R.string.title_reason_cannot_catch_bus
            8 -> R.string.title_have_problem
            else -> R.string.title_reason_cannot_catch_bus
        }
    }

    /**
     * Hides progress and pops the screen first; only reasons 6, 8 and 5 then post
     * OnCancelRequestFinish with the stored requestID, the userId and the chosen reasonText, and
     * message is not used.
     */
    override fun updateRequestSuccess(message: String?, reasonText: String?) {
        baseActivity?.hideProgress()
        baseActivity?.onBackPressed()
        when (idReason) {
            6,
            8,
            5 -> EventBusHelper.post(OnCancelRequestFinish(requestID, userId, reasonText))
        }
    }

    /**
     * A null message is shown as an empty alert.
     */
    override fun updateRequestFail(message: String?) {
        baseActivity?.hideProgress()
        activity.alert(message?: "")
    }

    /**
     * Any earlier error dialog is dismissed before the new CommonErrorDialog of type 4 is shown,
     * so at most one of them stays on screen.
     */
    override fun onError(message: String?) {
        super.onError(message)
        DialogUtils.dismissQuietly(errorDialog)

        errorDialog = CommonErrorDialog.newInstance(4, TAG)
        DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
    }
}
