/*
 * Shows one node passed in through the arguments bundle, lets the driver enter a seat count, and
 * sends that count through NodeDetailPresenter to join the node. handleArguments reads the node,
 * setUpView binds the widgets and sets the join button, and initData fills the widgets. The
 * presenter's callbacks drive progress, errors and, on success, a move to MapViewFragment for the
 * same node. Retry clicks arrive over EventBus and are filtered by TAG.
 */
package net.pririvel.driver.view.nodedetail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import javax.inject.Inject
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.dateTimeFormat
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.util.ClickGuard
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.constants.DriverConstants.OnlineAllowStatus
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodedetail.di.DaggerNodeDetailComponent
import net.pririvel.driver.view.nodedetail.di.NodeDetailModule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NodeDetailFragment : BaseAppFragment(), NodeDetailContract.View {
  /**
   * Set from the arguments. It stays null if the bundle lacks the key or holds another type, and
   * every use then falls through safe calls.
   */
  private var nodeModel: NodeModel? = null
  private var tvNodeCarNo: TextView? = null
  private var tvTrip: TextView? = null
  private var tvDateTime: TextView? = null
  private var tvTextDriver1: TextView? = null
  private var tvStartPoint: TextView? = null
  private var tvEndPoint: TextView? = null
  private var edNumberEmptySeat: EditText? = null
  private var btnJoinNode: Button? = null

  override fun getTitleResId(): Int = R.string.info_node

  override fun initData() {
    fillDataNodeDetail()
  }

  override fun getLayoutId(): Int = R.layout.fragment_detail_node

  override fun initView() {
    EventBusHelper.register(this)
  }

  override fun handleArguments(arguments: Bundle?) {
    super.handleArguments(arguments)
    nodeModel = arguments?.getSerializable(KEY_NODE_DETAIL) as? NodeModel
  }

  override fun setUpView() {
    super.setUpView()
    tvNodeCarNo = rootView?.findViewById(R.id.tvNodeCarNo)
    tvTrip = rootView?.findViewById(R.id.tvTrip)
    tvDateTime = rootView?.findViewById(R.id.tvDateTime)
    tvTextDriver1 = rootView?.findViewById(R.id.tvTextDriver1)
    tvStartPoint = rootView?.findViewById(R.id.tvStartPoint)
    tvEndPoint = rootView?.findViewById(R.id.tvEndPoint)
    edNumberEmptySeat = rootView?.findViewById(R.id.edNumberEmptySeat)
    btnJoinNode = rootView?.findViewById(R.id.btnJoinNode)
    // Only the NotAllow status hides the button. Any other value, including a null node, leaves it
    // visible.
    if (nodeModel?.allowOnline == OnlineAllowStatus.NotAllow) {
      btnJoinNode?.visibility = View.GONE
    } else {
      btnJoinNode?.visibility = View.VISIBLE
    }

    btnJoinNode?.setOnClickListener {
      joinNode()
    }

    ClickGuard.guard(btnJoinNode)
  }

  /**
   * Writes the node into the widgets found in setUpView. A widget that was not found skips its
   * write, and a null field inside a template prints as the text null.
   */
  private fun fillDataNodeDetail() {
    tvNodeCarNo?.text = "${getString(R.string.node_car)} ${nodeModel?.carNo}"
    tvTrip?.text = nodeModel?.tripName
    tvDateTime?.text = "${getString(R.string.node_date)} ${nodeModel?.dateGo?.dateTimeFormat()} - ${nodeModel?.timeGo}"
    tvTextDriver1?.text = nodeModel?.driver
    edNumberEmptySeat?.setText("${nodeModel?.carSeat}")
    tvStartPoint?.text = nodeModel?.startpointDisplay
    tvEndPoint?.text = nodeModel?.endpointDisplay

  }

  override fun initializeDagger() {
    DaggerNodeDetailComponent.builder()
        .appComponent(DriverApplication.instance.getAppComponent())
        .nodeDetailModule(NodeDetailModule())
        .build()
        .inject(this)
  }

  override fun initializePresenter() {
    presenter.attachView(this)
  }

  override fun showProgress(type: Int?) {
    homeActivity?.showProgress()
  }

  override fun hideProgress() {
    homeActivity?.hideProgress()
  }

  /**
   * isAdded stops the push when the response arrives after the fragment has left its activity.
   */
  override fun updateSuccess(response: CommonResponse?) {
    if (isAdded) {
      FragmentUtils.pushFragment(activity, MapViewFragment.newInstance(nodeModel))
    }
  }

  override fun onError(message: String?) {
    activity.toast(message ?: "")
  }

  override fun onException(error: Exception?) {
    handleErrorResponse(error, TAG)
  }

  /**
   * Replaces any open error dialog with one tagged TAG, the same tag onEventMainThread filters
   * retries on.
   */
  override fun showEmpty() {
    DialogUtils.dismissQuietly(errorDialog)
    errorDialog = CommonErrorDialog.newInstance(0, TAG)
    DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
  }

  override fun onTokenExpired() {
    homeActivity?.onTokenExpired()
  }

  /**
   * The presenter's subscriptions and view link are dropped first, then the EventBus registration
   * made in initView, then the base teardown runs.
   */
  override fun onDestroy() {
    presenter.unSubscribe()
    presenter.detachView()
    EventBusHelper.unregister(this)
    super.onDestroy()
  }

  // Inject
  @Inject
  lateinit var presenter: NodeDetailPresenter

  /**
   * Checks the entered count before the presenter is called. Empty input shows a toast, a count
   * above the node's carSeat shows an alert, and any other count is sent. Example: with carSeat 4,
   * entering 5 shows the alert, and entering 3 updates the node with 3.
   */
  private fun joinNode() {
    if (edNumberEmptySeat?.text.toString().isEmpty()) {
      this@NodeDetailFragment.activity.toast(R.string.node_detail_error)
    } else {
      // A null carSeat counts as 0, so every positive entry is rejected.
      if (nodeModel?.carSeat ?: 0 < edNumberEmptySeat?.text.toString().toInt()){
        activity.alert(message = R.string.node_seat_error,positiveButton = R.string.btn_close)
      }else{
        presenter.updateNode(nodeModel?.id, Integer.parseInt(edNumberEmptySeat?.text.toString()))
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnRetryClick) {
    // Only OnRetryClick events that carry this fragment's TAG repeat the join attempt.
    if (event.tag == TAG) {
      joinNode()
    }
  }

  companion object {
    @JvmStatic
    val TAG = "NodeDetailFragment"
    @JvmStatic
    val KEY_NODE_DETAIL = "KEY_NODE_DETAIL"

    /**
     * Stores the node as a Serializable under KEY_NODE_DETAIL. A null item is stored too and
     * leaves nodeModel null.
     */
    fun newInstance(item: NodeModel?): NodeDetailFragment {
      val nodeDetailFragment = NodeDetailFragment()
      val bundle = Bundle()
      bundle.putSerializable(KEY_NODE_DETAIL, item)
      nodeDetailFragment.arguments = bundle
      return nodeDetailFragment
    }
  }
}
