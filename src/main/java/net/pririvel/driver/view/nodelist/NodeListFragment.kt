/*
 * Shows the current user's nodes in a RecyclerView, with an action button that opens route
 * selection. Dagger injects the presenter and user manager, and the presenter is then attached to
 * this view. The list reloads in initData, on every resume, and whenever an OnEditNodeResultUri
 * event arrives on the bus. Tapping a row pushes the node detail screen, and a row's edit control
 * opens an edit dialog. Results arrive in getNodeListSuccess, which either fills the adapter or
 * shows the empty state.
 */
package net.pririvel.driver.view.nodelist

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.api.response.NodeListResponse
import net.pririvel.commons.bus.OnEditNodeResultUri
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.editnodedialog.EditNodeFragment
import net.pririvel.driver.view.nodedetail.NodeDetailFragment
import net.pririvel.driver.view.nodelist.adapter.NodeListAdapter
import net.pririvel.driver.view.nodelist.di.DaggerNodeListComponent
import net.pririvel.driver.view.nodelist.di.NodeListModule
import net.pririvel.user.view.selectroute.SelectRouteFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NodeListFragment : BaseAppFragment(), NodeListContract.View, NodeListAdapter.OnEditNodeClick, OnRecyclerViewItemClick<NodeModel> {

    @Inject
    lateinit var presenter: NodeListPresenter
    @Inject
    lateinit var userManager: UserManager
    private var rvRecyclerView: RecyclerView? = null
    private var btn_action: Button? = null
    var editNodeFragment: EditNodeFragment? = null
    private var listAdapter: NodeListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_list_view_button

    override fun getTitleResId(): Int = R.string.title_fragment_node_list

    override fun getEmptyTextResId(): Int = R.string.text_empty_node_list

    /**
     * Registers with the event bus here and unregisters in onDestroy, not onPause, so edit events
     * keep arriving until the fragment itself is destroyed.
     */
    override fun initView() {
        EventBusHelper.register(this)
        rvRecyclerView = rootView?.findViewById(R.id.recyclerView)
        btn_action = rootView?.findViewById(R.id.btn_action)

        rvRecyclerView?.setHasFixedSize(true)
        rvRecyclerView?.layoutManager = LinearLayoutManager(activity)

    }

    override fun initData() {
        // A user whose type equals "fixed" gets no action button. When there is no current user,
        // the nullable chain gives null, so equals is false and the button stays visible.
        if (userManager.currentUser?.type.equals("fixed")) {
            btn_action?.visibility = View.GONE
        } else if (userManager.currentUser?.type.equals(("fixed"))) {

        }
        btn_action?.text = getString(R.string.make_node)
        // The adapter reports edit taps through onEditNodeClick and row taps through the item
        // click listener; this fragment handles both.
        listAdapter = NodeListAdapter(activity)
        rvRecyclerView?.adapter = listAdapter
        listAdapter?.onEditNodeClick = this
        listAdapter?.setOnRecyclerViewItemClick(this)
        btn_action?.setOnClickListener {
            val selectRouteFragment = SelectRouteFragment.newInstance(0, false)
            FragmentUtils.showFragment(activity, selectRouteFragment, true, null, SelectRouteFragment.TAG, false, null)
        }
        presenter.getNodeList()

    }

    /**
     * Runs on the main thread, so touching the UI is allowed. Each OnEditNodeResultUri posted on
     * the bus triggers a refetch and shows the event's message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnEditNodeResultUri) {
        presenter.getNodeList()
        activity.toast(event.message.toString())
    }

    companion object {
        @JvmStatic
        val TAG = "NodeListFragment"

        fun newInstance(): NodeListFragment {
            return NodeListFragment()
        }
    }

    override fun onError(message: String?) {
    }

    override fun onException(error: Exception?) {
    }

    override fun onTokenExpired() {
        (homeActivity)?.onTokenExpired()
    }

    /**
     * Refetches on each resume, so the list is current after returning from the detail or route
     * screens. This fetch comes on top of the one in initData.
     */
    override fun onResume() {
        super.onResume()
        presenter.getNodeList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Must run before initializePresenter, because presenter is a lateinit that only this
     * injection fills.
     */
    override fun initializeDagger() {
        DaggerNodeListComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .nodeListModule(NodeListModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * A typePage of 0, which NodeListPresenter always passes, shows the activity's progress
     * indicator. Null or any other value uses the base fragment's initial loading state.
     */
    override fun showProgress(typePage: Int?) {
        if (null != typePage && typePage == 0) {
            (homeActivity)?.showProgress()
        } else {
            initialLoadingProgress()
        }
    }

    /**
     * Hides both kinds of progress, because the caller doesn't say which one was shown.
     */
    override fun hideProgress() {
        (homeActivity)?.hideProgress()
        initialResponseHandled()
    }

    override fun showEmpty() {

    }

    override fun onItemClick(item: NodeModel?) {
        FragmentUtils.pushFragment(activity, NodeDetailFragment.newInstance(item))
    }

    /**
     * Ignores null items and items whose isNull() is true. For any other item, it passes the id,
     * date, time and status to a dialog shown on the activity's fragment manager.
     */
    override fun onClickEditNode(item: NodeModel?) {
        if (item != null && !item.isNull()) {
            editNodeFragment = EditNodeFragment.newInstance(item.id, item.dateGo, item.timeGo, item.statusRequest!!)
            if (editNodeFragment != null){
                editNodeFragment?.show(activity?.supportFragmentManager,EditNodeFragment.TAG)
            }
        }
    }

    /**
     * Every response goes through refreshData before the empty check. If the node list is empty,
     * the empty state is shown; otherwise the nodes become the adapter's initial data set and the
     * loading state is ended.
     */
    override fun getNodeListSuccess(response: NodeListResponse?) {
        listAdapter?.refreshData()
        if (response?.data!!.isEmpty()) {
            initialEmptyList()
        } else {
            listAdapter?.loadInitialDataSet(response.data)
            initialResponseHandled()
        }
    }
}
