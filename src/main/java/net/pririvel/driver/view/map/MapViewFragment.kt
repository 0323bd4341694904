/*
 * Shows a driver's node on a Google map and passes ride requests between the location service's
 * socket and the on-screen request popups. handleArguments reads the node. onMapReady draws its
 * route and calls prepareSocket, and so does every location broadcast, so start_going is sent once
 * both a node and a location are present. Socket messages arrive as event-bus events and are
 * parsed by their action. Incoming orders become popups in ComingRequestAdapter, and the driver's
 * choices go to presenter.updateRequest, whose callbacks send order_confirm back over the socket.
 * Tracked requests live in the service's currentRequestMap, mirrored by markers in
 * requestMarkerList and by the badge count. The service flag isNeedSendGoingData is cleared before
 * each update call and set again on success, on failure and in onResume.
 */
package net.pririvel.driver.view.map

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.util.SimpleArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SwitchCompat
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.PolyUtil

import javax.inject.Inject

import net.pririvel.commons.api.model.DriverUpdateRequestModel
import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.RouteModel
import net.pririvel.commons.api.model.socket.BaseSocketModel
import net.pririvel.commons.api.model.socket.DriverCancelSocketModel
import net.pririvel.commons.api.model.socket.EndGoingModel
import net.pririvel.commons.api.model.socket.OrderCancelSocketModel
import net.pririvel.commons.api.model.socket.OrderConfirmSocketModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.api.model.socket.StartGoingModel
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.BaseActivity
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.bus.OnCancelRequestFinish
import net.pririvel.commons.bus.OnCatchCustomer
import net.pririvel.commons.bus.OnClientPingAPI
import net.pririvel.commons.bus.OnReceiveSocketMessage
import net.pririvel.commons.bus.OnRemoveCustomerMarker
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.bus.OnServiceConnected
import net.pririvel.commons.bus.OnSocketConnected
import net.pririvel.commons.bus.OnSocketDisconnected
import net.pririvel.commons.bus.driver.OnEndPointInRange
import net.pririvel.commons.extensions.isZero
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.ui.issues.IssuesListFragment
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.DialogRequestType
import net.pririvel.driver.constants.DriverConstants.PopupItemAction
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.eventbus.OnPushCancelRequest
import net.pririvel.driver.model.ComingRequestModel
import net.pririvel.driver.view.history.HistoryFragment
import net.pririvel.driver.view.income.icomeone.IncomeFragment
import net.pririvel.driver.view.map.adapter.ComingRequestAdapter
import net.pririvel.driver.view.map.di.DaggerMapViewComponent
import net.pririvel.driver.view.map.di.MapViewModule
import net.pririvel.driver.view.requestlist.RequestListFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, the map-ready callback, the marker click listener and the activity
 * listener. Almost every call reaches the location service through getHomeActivity() with safe
 * calls, so nothing happens while the activity or service is absent.
 */
class MapViewFragment : BaseAppFragment(), MapViewContract.View, OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        BaseActivity.OnActivityListener {

  /**
   * Filled by initializeDagger; it must be injected before initializePresenter attaches this view.
   */
  @Inject
  lateinit var presenter: MapViewPresent
  /**
   * Gives the current user's type, phone and avatar, and setting values such as radius and push
   * interval.
   */
  @Inject
  lateinit var userManager: UserManager

  /**
   * Child map fragment found in setUpMap; onResume and onPause are forwarded to it.
   */
  private var mapFragment: SupportMapFragment? = null

  /**
   * Null until onMapReady. Every map call is null-safe, so markers, polylines and camera moves
   * asked for earlier are skipped.
   */
  private var googleMap: GoogleMap? = null

  /**
   * Set only by LocationReceiver. Used for start_going coordinates, the camera target and driver
   * positions in issue reports.
   */
  private var currentLocation: Location? = null

  @Inject
  lateinit var gson: Gson

  private var driverStatus = 0


  /**
   * Null until the options menu is built; socket events resync its checked state.
   */
  private var switchButton: SwitchCompat? = null

  private var currentPolyline: Polyline? = null

  /**
   * True only when node info was present at onMapReady; prepareSocket does nothing while it is
   * false.
   */
  private var isNodeOnlineScreen = false

  /**
   * Read from arguments; its id scopes the request list and the start_going and end_going
   * messages, and carNo becomes the license plate in outgoing socket data.
   */
  private var currentNodeInfo: NodeModel? = null

  private var comingRequestAdapter: ComingRequestAdapter? = null

  /**
   * Created in setUpMap; onResume registers it, so setUpMap must run first or the lateinit access
   * throws.
   */
  private lateinit var locationReceiver: LocationReceiver

  private var fabRequest: FloatingActionButton? = null

  private var mapView: View? = null

  /**
   * True between onResume and onPause; socket events and toogleSocket change the title only while
   * it is true.
   */
  private var needUpdateTitle = true
  /**
   * Markers keyed by request id. Entries are replaced in addRequestMarker and removed in
   * removeRequestIds, so each id has at most one marker.
   */
  private var requestMarkerList = SimpleArrayMap<String, Marker>()
  /**
   * priceOff of the latest incoming order, copied into every order_confirm sent afterwards.
   */
  private var priceOff: Int? = 0
  /**
   * Overwritten in initData. It selects the route shape, the radius setting key and the screen
   * shown after end_going.
   */
  private var currentDriverType = "fixed"
  /**
   * -1 matches no dialog type, so the first showComingDialog always resets the adapter.
   */
  private var currentDialogType = -1
  private var tvBadge: TextView? = null

  /**
   * Stays true until prepareSocket has sent start_going; while true, onResume also asks the
   * service for the last location.
   */
  private var isInit: Boolean = true
  private var locationButton: ImageView? = null
  override fun initView() {
    // Registering first lets events such as OnServiceConnected reach this fragment while the map
    // is still loading.
    EventBusHelper.register(this)
    setHasOptionsMenu(true)
    setUpMap()
    requestPermissionHandler()
  }

  /**
   * Sets the service flags so it sends messages and going data, and copies the driver type the
   * service needs.
   */
  override fun initData() {

    getHomeActivity()?.locationUpdatesService?.needToSendMessage = true
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = true

    // The current user and its type must be non-null here, or !! throws.
    currentDriverType = userManager.currentUser?.type!!
    getHomeActivity()?.locationUpdatesService?.currentDriverType = currentDriverType

    // The interval comes from the "time_push_position" setting; when the setting is missing,
    // 15000000 is used.
    getHomeActivity()?.locationUpdatesService?.FASTEST_SEND_SOCKET_INTERVAL = userManager.getSettingValueByKey(
        "time_push_position")?.toLong() ?: 15000000
    Log.e("Hello", userManager.getSettingValueByKey("time_push_position").toString())
    setUpViewPager()
  }

  /**
   * The request-list button passes the node id, which is null when no node was given.
   */
  override fun setUpView() {
    super.setUpView()
    fabRequest = rootView?.findViewById(R.id.fab_request_list)
    tvBadge = rootView?.findViewById(R.id.tv_badge)
    locationButton = rootView?.findViewById(R.id.locationButton)

    fabRequest?.setOnClickListener({
      FragmentUtils.pushFragment(activity, RequestListFragment.newInstance(currentNodeInfo?.id))
    })

    locationButton?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(it: View) {
        moveToCurrentLocation()

      }
    })
  }

  /**
   * The as? cast leaves currentNodeInfo null when the argument is missing or of another type;
   * onMapReady then draws nothing and never prepares the socket.
   */
  override fun handleArguments(arguments: Bundle?) {
    super.handleArguments(arguments)
    currentNodeInfo = arguments?.getSerializable(KEY_NODE_MODEL) as? NodeModel
  }

  override fun initializeDagger() {
    DaggerMapViewComponent.builder().appComponent(
        DriverApplication.instance.getAppComponent()).mapViewModule(
        MapViewModule()).build().inject(this)
  }

  override fun initializePresenter() {
    presenter.attachView(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_map
  }

  /**
   * The layout must hold a SupportMapFragment with id fragment_map, or the cast throws. The map
   * arrives later, in onMapReady.
   */
  private fun setUpMap() {
    initialResponseHandled()
    mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
    mapView = mapFragment?.view
    mapFragment?.getMapAsync(this)
    locationReceiver = LocationReceiver()
  }

  /**
   * Turns off the map toolbar, location button, compass and indoor maps, and routes marker taps to
   * onMarkerClick before any route is drawn.
   */
  override fun onMapReady(googleMap: GoogleMap?) {
    this.googleMap = googleMap
    this.googleMap?.uiSettings?.isMapToolbarEnabled = false
    this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false
    this.googleMap?.uiSettings?.isCompassEnabled = false
    this.googleMap?.isIndoorEnabled = false
    this.googleMap?.setOnMarkerClickListener(this)
    if (currentNodeInfo != null) {
      driverStatus = 1
      isNodeOnlineScreen = true
      // Fixed drivers draw the node's own route. Other types get it replaced by exactly two stops
      // built from the node's start and end fields, all of which must be present or !! throws.
      if (currentDriverType == "fixed") {
        drawRoute(currentNodeInfo?.route)
      } else {
        // Non-fixed drivers only get a start and an end point
        currentNodeInfo?.route?.clear()
        val start = RouteModel()
        start.stationName = currentNodeInfo?.startpointDisplay!!
        start.latitude = currentNodeInfo?.latStart?.toDouble()!!
        start.longitude = currentNodeInfo?.longStart?.toDouble()!!
        start.stationId = currentNodeInfo?.startpointId?.toInt()!!

        val end = RouteModel()
        end.stationName = currentNodeInfo?.endpointDisplay!!
        end.latitude = currentNodeInfo?.latEnd?.toDouble()!!
        end.longitude = currentNodeInfo?.longEnd?.toDouble()!!
        end.stationId = currentNodeInfo?.endpointId?.toInt()!!
        currentNodeInfo?.route?.add(start)
        currentNodeInfo?.route?.add(end)
        drawRoute(currentNodeInfo?.route)
      }
      // The service receives the route minus its first stop: stops A, B, C give B, C; a null route
      // gives an empty list.
      getHomeActivity()?.locationUpdatesService?.remainRoute = currentNodeInfo?.route?.drop(1)?.toMutableList()
          ?: ArrayList()
      prepareSocket()
    }
  }

  /**
   * Only request markers carry a RequestModel tag (set in addRequestMarker). Route markers return
   * false, which leaves the map's default marker behaviour.
   */
  override fun onMarkerClick(marker: Marker?): Boolean {
    val requestModel = marker?.tag as? RequestModel
    if (requestModel != null) {
      showComingDialog(DialogRequestType.Detail, requestModel = requestModel)
      return true
    }
    return false
  }

  override fun showProgress(type: Int?) {
    getHomeActivity()?.showProgress(type)
  }

  override fun hideProgress() {
    getHomeActivity()?.hideProgress()
  }

  /**
   * The message is ignored; the same error dialog as onException is shown, after dismissing any
   * earlier one so only one is visible.
   */
  override fun onError(message: String?) {
    DialogUtils.dismissQuietly(errorDialog)
    errorDialog = CommonErrorDialog.newInstance(4, TAG)
    DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
  }

  override fun showEmpty() {

  }

  override fun onException(error: Exception?) {
    DialogUtils.dismissQuietly(errorDialog)
    errorDialog = CommonErrorDialog.newInstance(4, TAG)
    DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
  }

  override fun getTitleResId(): Int {
    return R.string.text_node_online
  }

  override fun onTokenExpired() {
    getHomeActivity()?.onTokenExpired()
  }

  override fun onResume() {
    // Set before super.onResume so title updates made during resume are allowed.
    needUpdateTitle = true
    super.onResume()
    if (getHomeActivity()?.checkGPSSetting() != true) {
      getHomeActivity()?.showGPSRequiredDialog()
    }

    // Paired with the unregister in onPause, so location broadcasts reach this fragment only while
    // it is resumed.
    LocalBroadcastManager.getInstance(activity).registerReceiver(locationReceiver,
        IntentFilter(LocationUpdatesService.ACTION_BROADCAST))
    mapFragment?.onResume()
    getHomeActivity()?.setOnActivityListener(this)

    fillBadge()
    // Back from the reason list without picking one: no update is pending, so going data resumes.
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = true

    if (isInit) {
      getHomeActivity()?.locationUpdatesService?.getLastLocation()
    }

    // The title follows the service's real socket state, not the switch.
    if (getHomeActivity()?.locationUpdatesService?.isSocketRunning == true) {
      updateTitle(R.string.text_node_online)
    } else {
      updateTitle(R.string.text_node_offline)
    }
  }

  override fun onPause() {
    super.onPause()
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(locationReceiver)
    mapFragment?.onPause()
    getHomeActivity()?.setOnActivityListener(null)
    // Socket events that arrive while paused update the switch but leave the title unchanged.
    needUpdateTitle = false
  }

  override fun onDestroy() {
    // needUpdateTitle is already false after onPause, so this only asks the service to disconnect.
    toogleSocket(false)
    super.onDestroy()
    presenter.unSubscribe()
    presenter.detachView()
    // Afterwards the service is emptied of this screen's state, disconnected and stopped; the
    // event bus is unregistered last.
    getHomeActivity()?.hideRequestingUI(true)
    getHomeActivity()?.locationUpdatesService?.clearDriverValue()
    getHomeActivity()?.locationUpdatesService?.disconnectSocket()
    getHomeActivity()?.locationUpdatesService?.removeLocationUpdates()
    getHomeActivity()?.locationUpdatesService?.cancelAllNotification()
    EventBusHelper.unregister(this)
  }

  override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater?.inflate(R.menu.menu_node, menu)
    switchButton = menu?.findItem(R.id.on_off_switch)?.actionView?.findViewById(R.id.switch_status)
    switchButton?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
      override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // isPressed is true only for a user tap, so setting isChecked in code (below and in socket
        // events) does not toggle the socket.
        if (button.isPressed) {
          toogleSocket(isChecked)
        }
      }
    })
    switchButton?.isChecked = getHomeActivity()?.locationUpdatesService?.isSocketRunning ?: false
    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * Checks device location settings against the service's location request, which may still be
   * null. For that reason OnServiceConnected runs this check again.
   */
  private fun requestPermissionHandler() {
    val builder = LocationSettingsRequest.Builder()
    if (getHomeActivity()?.locationUpdatesService?.locationRequest != null) {
      builder.addLocationRequest(getHomeActivity()?.locationUpdatesService?.locationRequest!!)
    }
    val settingsRequest = builder.build()
    val settingsClient = LocationServices.getSettingsClient(activity)
    val task = settingsClient.checkLocationSettings(settingsRequest)
    task.addOnSuccessListener { _ ->
      getHomeActivity()?.locationUpdatesService?.getLastLocation()
      // googleMap may still be null here; prepareSocket turns the location layer on again later.
      googleMap?.isMyLocationEnabled = true

    }

    task.addOnFailureListener { e ->
      when ((e as? ApiException)?.statusCode) {
        // Opens the system settings dialog with REQUEST_CHECK_SETTINGS as the request code; a
        // failure to send it is ignored.
        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
          try {
            // Show the dialog by calling startResolutionForResult()
            val rae = e as? ResolvableApiException
            rae?.startResolutionForResult(getHomeActivity(), LocationUpdatesService.REQUEST_CHECK_SETTINGS)
          } catch (sendEx: IntentSender.SendIntentException) {
            // Ignore the error
          }
        }
        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
        }
      }// Location settings are not satisfied. However, we have no way to fix the
      // settings so we won't show the dialog.
    }
  }

  /**
   * Builds the popup adapter inside the activity's horizontal request list. Each action first
   * removes that popup and its timer, by id from requestModel for map popups or from orderSocket
   * for incoming orders.
   */
  private fun setUpViewPager() {
    comingRequestAdapter = ComingRequestAdapter(activity, userManager)
    comingRequestAdapter?.requestAction =
        object : ComingRequestAdapter.OnRequestAction {
          override fun onAction(type: Int?, requestModel: RequestModel?, orderSocket: OrderSocketModel?) {
            if (requestModel != null) {
              comingRequestAdapter?.cancelTimer(requestModel.id)
              comingRequestAdapter?.removeItem(requestModel.id)
            } else if (orderSocket != null) {
              comingRequestAdapter?.cancelTimer(orderSocket.requestId)
              comingRequestAdapter?.removeItem(orderSocket.requestId)
            }
            handleUpdateRequest(type, requestModel, orderSocket)
          }
        }

    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    getHomeActivity()?.viewPagerRequestList?.layoutManager = layoutManager
    getHomeActivity()?.viewPagerRequestList?.adapter = comingRequestAdapter
  }

  /**
   * Maps popup actions to request statuses: Cancel sends 7, Approved 2, CatchCustomer 8 and
   * NoResponse 9. Each first clears isNeedSendGoingData until the presenter answers.
   * CannotCatchCustomer opens the issues list with driver and customer positions instead of
   * updating.
   */
  private fun handleUpdateRequest(type: Int?, requestModel: RequestModel?, orderSocket: OrderSocketModel?) {
    when (type) {
      PopupItemAction.Cancel -> {
        getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
        presenter.updateRequest(orderSocket?.requestId, 7,
            orderSocketModel = orderSocket)
      }
      PopupItemAction.Approved -> {
        getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
        presenter.updateRequest(orderSocket?.requestId, 2,
            orderSocketModel = orderSocket)
      }
      PopupItemAction.CatchCustomer -> {
        getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
        presenter.updateRequest(requestModel?.id, 8,
            requestModel = requestModel)
      }
      PopupItemAction.CannotCatchCustomer -> {
        getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
        val request = ExtraRequestModel()
        request.latDriver = currentLocation?.latitude
        request.longDriver = currentLocation?.longitude
        request.latUser = requestModel?.latUser
        request.longUser = requestModel?.longUser
        FragmentUtils.pushFragment(activity,
            IssuesListFragment.newInstance(5, 1, 6, requestModel?.id,
                requestModel?.userId, request))
      }
      PopupItemAction.NoResponse -> {
        getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
        presenter.updateRequest(orderSocket?.requestId, 9,
            orderSocketModel = orderSocket)
      }
    }
    // Once the last popup is handled, the adapter is reset and the requesting UI hidden.
    if (comingRequestAdapter?.isEmpty == true) {
      comingRequestAdapter?.clear()
      comingRequestAdapter?.refreshData()
      getHomeActivity()?.hideRequestingUI(true)
    }
  }

  /**
   * Combines the order's request fields with the driver's phone and avatar; a null order gives a
   * model whose request fields are null.
   */
  private fun buildOrderConfirmSocket(orderSocket: OrderSocketModel?): OrderConfirmSocketModel {
    val socketModel = OrderConfirmSocketModel()
    socketModel.requestId = orderSocket?.requestId
    socketModel.userId = orderSocket?.userId
    socketModel.ticketType = orderSocket?.ticketType
    socketModel.price = orderSocket?.price
    socketModel.peopleNum = orderSocket?.peopleNumber
    socketModel.phone = userManager.currentUser?.username
    socketModel.avatar = userManager.currentUser?.avatar
    return socketModel
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnServiceConnected) {
    requestPermissionHandler()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnClientPingAPI) {
    // A missing node id is sent as an empty string.
    presenter.getRequestList(currentNodeInfo?.id ?: "", true)
  }

  /**
   * Rebuilds tracking from the server list. Markers of all tracked requests are removed, the map
   * is cleared, then requests with status 2 or 8 are re-added. For status 2, addRequestIds and
   * addRequestMarker both place a marker, and the second replaces the first, so each id ends up
   * with one marker.
   */
  override fun onGetRequestRemove(response: RequestListResponse?) {
    getHomeActivity()?.locationUpdatesService?.currentRequestMap?.values?.forEach {
      // Every tracked request must have a non-null id, or !! throws.
      removeRequestIds(it?.id!!, needRemoveFromList = false)
    }
    getHomeActivity()?.locationUpdatesService?.currentRequestMap?.clear()
    val activeRequestList = response?.data
        ?.filter { it.status == 2 || it.status == 8 }
    activeRequestList?.forEach {
      addRequestIds(it)
      addRequestMarker(it)
    }
    fillBadge()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnReceiveSocketMessage) {
    // Parsed twice: first as BaseSocketModel to read action, then as the concrete model. Actions
    // other than the three below are ignored.
    val baseSocketModel = gson.fromJson(event.message, BaseSocketModel::class.java)
    if (baseSocketModel.action == "order") {
      val socketModel = gson.fromJson(event.message, OrderSocketModel::class.java)
      handleReceiveOrderFlow(socketModel)
    } else if (baseSocketModel.action == "order_cancel") {
      val cancelSocketModel = gson.fromJson(event.message, OrderCancelSocketModel::class.java)
      handleCancelOrderFlow(cancelSocketModel)
    } else if (baseSocketModel.action == "close_socket") {
      // A close_socket message disconnects before handing over to the token-expired flow.
      toogleSocket(false)
      onTokenExpired()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnCatchCustomer) {
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
    // 2: the customer could not be caught, so a reason is asked; a caught customer is picked up (8).
    if (event.status == 2) {
      val request = ExtraRequestModel()
      request.latDriver = currentLocation?.latitude
      request.longDriver = currentLocation?.longitude
      FragmentUtils.pushFragment(activity,
          IssuesListFragment.newInstance(5, 1, 6, event.requestModel?.id,
              event.requestModel?.userId, request))
    } else {
      presenter.updateRequest(event.requestModel?.id, 8)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnRemoveCustomerMarker) {
    // The marker goes, but the map entry is kept, so the badge count stays the same.
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = false
    presenter.updateRequest(event.requestId, 8)
    removeRequestIds(event.requestId ?: "", needRemoveFromList = false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnPushCancelRequest) {
    // Removes both the tracked entry and its marker.
    removeRequestIds(event.requestId ?: "", needRemoveFromList = true)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnSocketDisconnected) {
    // Both socket events copy the service's state instead of assuming connected or disconnected.
    if (switchButton != null) {
      switchButton?.isChecked = getHomeActivity()?.locationUpdatesService?.isSocketRunning ?: false
    }
    if (needUpdateTitle) {
      updateTitle(R.string.text_node_offline)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnSocketConnected) {
    if (switchButton != null) {
      switchButton?.isChecked = getHomeActivity()?.locationUpdatesService?.isSocketRunning ?: false
    }
    if (needUpdateTitle) {
      updateTitle(R.string.text_node_online)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnEndPointInRange) {
    // The answer arrives in completeRequestSuccess or completeRequestError.
    presenter.completeRequest(event.ids, event.isEndPoint)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: OnCancelRequestFinish) {
    // Sends order_cancel with the node's car number and a forced socket open, resumes going data,
    // then drops the request and its marker.
    val cancelModel = DriverCancelSocketModel()
    cancelModel.action = "order_cancel"
    cancelModel.requestId = event.requestId
    cancelModel.userId = event.userId
    cancelModel.licensePlate = currentNodeInfo?.carNo
    cancelModel.message = event.message
    val data = gson.toJson(cancelModel, DriverCancelSocketModel::class.java)
    sendSocketData(data, needForceOpenSocket = true)
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = true
    removeRequestIds(event.requestId ?: "")
  }

  /**
   * Adds to tracking without clearing first. An id already present is put again, and a status 2
   * marker is replaced rather than duplicated.
   */
  override fun onGetRequestSuccess(response: RequestListResponse?) {
    val activeRequestList = response?.data?.filter {
      it.status == 2 || it.status == 8
    }
    activeRequestList?.forEach {
      addRequestIds(it)
    }
    fillBadge()
  }

  /**
   * Resumes going data, then answers over the socket by status: 2 sends orderResult 1, 6 sends 2,
   * 7 sends 5 and 9 sends 3. Status 8 and any other status send nothing.
   */
  override fun updateRequestSuccess(requestStatus: Int, driverUpdateRequestModel: DriverUpdateRequestModel,
      requestModel: RequestModel?, orderSocketModel: OrderSocketModel?) {
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = true
    when (requestStatus) {
      2 -> {
        sendOrderConfirmToSocket(1, buildOrderConfirmSocket(orderSocketModel))
        // The accepted order becomes a tracked status 2 request using end coordinates from the
        // update model; OnRetryClick tagged for RequestListFragment is then posted.
        val model = orderSocketModel?.toRequestModel()
        model?.latEnd = driverUpdateRequestModel.latEnd
        model?.longEnd = driverUpdateRequestModel.longEnd
        model?.status = 2
        addRequestIds(model)
        fillBadge()
        EventBusHelper.post(OnRetryClick(RequestListFragment.TAG))
      }
      6 -> {
        sendOrderConfirmToSocket(2, buildOrderConfirmSocket(orderSocketModel))
      }
      7 -> {
        sendOrderConfirmToSocket(5, buildOrderConfirmSocket(orderSocketModel))
      }
      9 -> {
        sendOrderConfirmToSocket(3, buildOrderConfirmSocket(orderSocketModel))
      }
    }
  }

  override fun updateRequestFail(requestStatus: Int) {
    getHomeActivity()?.locationUpdatesService?.isNeedSendGoingData = true
  }

  /**
   * Acts only when isEndPoint is true. After end_going, fixed drivers always go to history. Other
   * types go to income only when no tracked requests remain, and otherwise just refresh the badge.
   */
  override fun completeRequestSuccess(isEndPoint: Boolean, requestIds: String?) {
    if (isEndPoint) {
      val endingModel = EndGoingModel()
      endingModel.action = "end_going"
      endingModel.nodeId = currentNodeInfo?.id
      val data = gson.toJson(endingModel, EndGoingModel::class.java)
      sendSocketData(data, needForceOpenSocket = true)

      if (currentDriverType == "fixed") {
        getHomeActivity()?.popBackStack()
        FragmentUtils.pushFragment(activity, HistoryFragment.newInstance())
      } else {
        if (getHomeActivity()?.locationUpdatesService?.currentRequestMap?.isEmpty() == true) {
          getHomeActivity()?.popBackStack()
          FragmentUtils.pushFragment(activity, IncomeFragment.newInstance())
          return
        }
        fillBadge()
      }
    }
  }

  override fun completeRequestError() {

  }

  /**
   * Collects the decoded points of every step in the first leg. If the response, legs, first leg
   * or steps are missing, or steps are empty, the overview polyline is used instead.
   */
  override fun getDirectionSuccess(response: net.pririvel.commons.api.model.google.RouteModel?) {
    val currentPolyLinePoints: MutableList<LatLng> = ArrayList()

    val polyOptions = PolylineOptions()
    polyOptions.color(resources.getColor(R.color.polyline_route_selected))
    polyOptions.width(12f)
    val legs = response?.legs
    val firstLeg = legs?.first()
    val steps = firstLeg?.steps
    if (response != null && legs != null && firstLeg != null && steps != null && steps.isNotEmpty()) {
      steps.forEach {
        currentPolyLinePoints.addAll(PolyUtil.decode(it?.polyline?.points))
      }
    } else {
      currentPolyLinePoints.addAll(PolyUtil.decode(response?.overviewPolyline?.points))
    }
    polyOptions.addAll(currentPolyLinePoints)
    currentPolyline = googleMap?.addPolyline(polyOptions)
    moveToCurrentLocation()
    // The request list is fetched only after the route is drawn, and the decoded points are shared
    // with the service.
    presenter.getRequestList(currentNodeInfo?.id ?: "", false)
    getHomeActivity()?.locationUpdatesService?.linePoints = currentPolyLinePoints
  }

  override fun getDirectionFail() {

  }

  /**
   * Fills action, result code, car number and the stored priceOff, then forces the socket open to
   * send. A null model sends nothing.
   */
  private fun sendOrderConfirmToSocket(result: Int, orderConfirmSocket: OrderConfirmSocketModel?) {
    orderConfirmSocket?.let {
      orderConfirmSocket.action = "order_confirm"
      orderConfirmSocket.orderResult = result
      orderConfirmSocket.licensePlate = currentNodeInfo?.carNo
      orderConfirmSocket.priceOff = priceOff
      val data = gson.toJson(orderConfirmSocket, OrderConfirmSocketModel::class.java)
      sendSocketData(data, needForceOpenSocket = true)
    }
  }

  private fun handleReceiveOrderFlow(result: OrderSocketModel) {
    // Closes the activity's order info dialog before the new order's popup is shown.
    getHomeActivity()?.orderInfoDialog?.dismiss()
    priceOff = result.priceOff
    showComingDialog(DialogRequestType.Requesting, result)
  }

  /**
   * Removes the cancelled order's popup, timer, tracking entry and marker; the requesting UI is
   * hidden once no popups remain.
   */
  private fun handleCancelOrderFlow(result: OrderCancelSocketModel) {
    comingRequestAdapter?.removeItem(result.requestId)
    comingRequestAdapter?.cancelTimer(result.requestId)
    removeRequestIds(result.requestId ?: "")
    if (comingRequestAdapter?.isEmpty == true) {
      comingRequestAdapter?.clear()
      comingRequestAdapter?.refreshData()
      getHomeActivity()?.hideRequestingUI(true)
    }
    fillBadge()
  }

  /**
   * googleMap.clear() removes every marker and polyline before the route is redrawn. Missing
   * coordinates become 0.0. The first stop gets a blue pin and the last a red one; a single stop
   * gets both at the same spot. The directions result arrives in getDirectionSuccess.
   */
  private fun drawRoute(routes: List<RouteModel>?) {
    // An empty or missing route draws nothing and keeps the current map contents.
    if (routes == null || routes.isEmpty()) {
      return
    }
    googleMap?.clear()
    val wayPointList: MutableList<LatLng> = ArrayList()

    0.until(routes?.size ?: 0).forEach {
      wayPointList.add(LatLng(routes?.get(it)?.latitude ?: 0.0, routes?.get(it)?.longitude ?: 0.0))
    }

    val startMarker = googleMap?.addMarker(
        MarkerOptions().position(wayPointList.first()).title(routes?.first()?.stationName ?: ""))
    startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_blue))

    val endMarker = googleMap?.addMarker(
        MarkerOptions().position(wayPointList.last()).title(routes?.last()?.stationName ?: ""))
    endMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_red))

    presenter.getDirection(wayPointList)
  }

  /**
   * A change of type resets the adapter, so it holds popups of one type only. A Requesting order
   * whose requestId is already listed is dropped: order r1 arriving twice shows once.
   */
  private fun showComingDialog(type: Int, socketModel: OrderSocketModel? = null, requestModel: RequestModel? = null) {
    if (currentDialogType != type) {
      comingRequestAdapter?.refreshData()
      comingRequestAdapter?.clear()
    }
    if (type == DialogRequestType.Requesting) {
      // Skip an order that is already shown
      var isEmpty = true
      comingRequestAdapter?.dataSet?.forEach {
        if (comingRequestAdapter != null && it.orderSocket?.requestId == socketModel?.requestId) {
          isEmpty = false
          return@forEach
        }
      }
      if (!isEmpty) {
        return
      }
    }
    currentDialogType = type
    getHomeActivity()?.showRequestingUI(type == DialogRequestType.Requesting)
    comingRequestAdapter?.addItem(ComingRequestModel(type, socketModel, requestModel))
  }

  /**
   * Connecting does not open the socket here. It sets needToSendMessage and sends start_going
   * without forcing the socket open.
   */
  private fun toogleSocket(needConnect: Boolean = true) {
    if (needConnect) {
      if (needUpdateTitle) {
        updateTitle(R.string.text_node_online)
      }
      getHomeActivity()?.locationUpdatesService?.needToSendMessage = true
      sendStartGoingData()
    } else {
      if (needUpdateTitle) {
        updateTitle(R.string.text_node_offline)
      }
      getHomeActivity()?.locationUpdatesService?.disconnectSocket()
    }
  }

  /**
   * needForceOpenSocket is passed to the service; confirms, cancels and end_going set it, while
   * start_going leaves it false.
   */
  private fun sendSocketData(data: String, needForceOpenSocket: Boolean? = false) {
    getHomeActivity()?.locationUpdatesService?.sendSocketData(data, needForceOpenSocket)
  }

  private fun sendStartGoingData() {
    val startingModel = StartGoingModel()
    startingModel.action = "start_going"
    startingModel.nodeId = currentNodeInfo?.id
    // Coordinates are null when no location has arrived yet.
    startingModel.latitude = currentLocation?.latitude
    startingModel.longitude = currentLocation?.longitude
    val data = gson.toJson(startingModel, StartGoingModel::class.java)
    sendSocketData(data)
  }

  private fun prepareSocket() {
    // This runs once per fragment. It is called from both onMapReady and every location broadcast,
    // so the socket starts on whichever arrives second. A map not yet ready with node info, a
    // missing location or one where isZero() is true keeps it waiting. Clearing isInit stops later
    // broadcasts from sending start_going again.
    if (isInit && isNodeOnlineScreen && currentLocation != null && currentLocation?.isZero() == false) {
      getHomeActivity()?.locationUpdatesService?.requestLocationUpdates()
      sendStartGoingData()
      isInit = false
      googleMap?.isMyLocationEnabled = true
      moveToCurrentLocation()
      // The service gets the radius for this driver type once, when going starts.
      getHomeActivity()?.locationUpdatesService?.radiusSetting = getRadiusSetting()
    }
  }

  private fun moveToCurrentLocation() {
    if (currentLocation != null && googleMap != null) {
      val currentLatLng = LatLng(currentLocation?.latitude ?: 0.0,
          currentLocation?.longitude ?: 0.0)
      // Target, zoom 17, tilt 30 and bearing 0, animated over 500 ms; nothing moves without both a
      // location and a map.
      val cameraPosition = CameraPosition(currentLatLng, 17f, 30f, 0f)
      googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null)
    }
  }

  /**
   * Reads "radius" for fixed drivers and "radius_rent" otherwise, using 1000 when the setting is
   * missing.
   */
  private fun getRadiusSetting(): Int {
    return if (currentDriverType == "fixed") {
      userManager.getSettingValueByKey("radius") ?: 1000
    } else {
      userManager.getSettingValueByKey("radius_rent") ?: 1000
    }
  }

  override fun canBackPressed(): Boolean {
    // Back is allowed only when the popup list is GONE. If it is INVISIBLE, or the activity or
    // list is null, the comparison fails and back is blocked.
    return getHomeActivity()?.viewPagerRequestList?.visibility == View.GONE
  }

  private fun addRequestIds(requestModel: RequestModel?) {
    // Only status 2 requests get a marker; every request is put in the map by id.
    if (requestModel?.status == 2) {
      addRequestMarker(requestModel)
    }
    getHomeActivity()?.locationUpdatesService?.currentRequestMap?.put(requestModel?.id, requestModel)
  }

  /**
   * The marker is removed even when the tracked entry is kept, and the badge is always refreshed.
   */
  private fun removeRequestIds(requestId: String, needRemoveFromList: Boolean = true) {
    if (needRemoveFromList) {
      getHomeActivity()?.locationUpdatesService?.currentRequestMap?.remove(requestId)
    }
    requestMarkerList[requestId]?.remove()
    requestMarkerList.remove(requestId)
    fillBadge()
  }

  private fun addRequestMarker(requestModel: RequestModel?) {
    // A request keeps one marker: one it already has is taken off the map before the new one.
    requestMarkerList[requestModel?.id]?.remove()
    val startMarker = googleMap?.addMarker(
        MarkerOptions().position(LatLng(requestModel?.latUser ?: 0.0, requestModel?.longUser
            ?: 0.0)))

    // Payment 1 gets a blue pin and any other value a red one. The tag lets onMarkerClick open the
    // request's detail popup.
    if (requestModel?.payment == 1) {
      startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.people_location_pin_blue))
    } else {
      startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.people_location_pin_red))
    }
    startMarker?.tag = requestModel
    // With no map, the old marker is still removed but no new one is stored.
    startMarker?.let {
      requestMarkerList.put(requestModel?.id, it)
    }
  }

  private fun fillBadge() {
    tvBadge?.let {
      // The badge hides only at a size of exactly 0. A missing service or map leaves it visible
      // with the text 0.
      it.visibility = if (getHomeActivity()?.locationUpdatesService?.currentRequestMap?.size == 0) {
        View.GONE
      } else {
        View.VISIBLE
      }
    }
    tvBadge?.let {
      it.text = "${getHomeActivity()?.locationUpdatesService?.currentRequestMap?.size ?: 0}"
    }
  }

  inner class LocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Broadcasts without a location are ignored. Each location replaces currentLocation and
      // retries prepareSocket.
      val location = intent.getParcelableExtra<Location>(LocationUpdatesService.EXTRA_LOCATION)
      if (location != null) {
        currentLocation = location
        prepareSocket()
      }
    }
  }

  companion object {
    @JvmStatic val TAG = "MapViewFragment"
    @JvmStatic val KEY_NODE_MODEL = "KEY_NODE_MODEL"

    /**
     * No node is passed, so this screen draws no route and never starts the socket itself.
     */
    fun newInstance(): MapViewFragment {
      return MapViewFragment()
    }

    fun newInstance(nodeModel: NodeModel?): MapViewFragment {
      val fragment = MapViewFragment()
      val bundle = Bundle()
      // The node is stored under KEY_NODE_MODEL, which handleArguments reads back.
      bundle.putSerializable(KEY_NODE_MODEL, nodeModel)
      fragment.arguments = bundle
      return fragment
    }
  }
}
