/*
 * Shows two preselected points as map markers, fetches driving directions between them, draws each
 * returned route as a tappable polyline, and then submits the chosen route with a departure date
 * and time to create a node. Arguments packed by newInstance are read back in handleArguments.
 * Once the map is ready, onMapReady places both markers and asks the presenter for directions, and
 * getDirectionSuccess draws the answer. currentCreateNodeState decides what the action button
 * does: the first press moves from route picking to time picking, and the second builds the
 * request from the selected route's first leg. After the presenter reports success, the fragment
 * pops itself off the back stack.
 */
package net.pririvel.driver.view.createnode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.GsonBuilder
import com.google.maps.android.PolyUtil

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import net.pririvel.commons.api.model.DataModel
import net.pririvel.commons.api.model.google.RouteModel
import net.pririvel.commons.api.response.CreateNodeResponse
import net.pririvel.commons.api.response.google.DirectionResponse
import net.pririvel.commons.api.response.google.GetLocationFromPlaceIDResponse
import net.pririvel.commons.bus.OnShowPlaceResault
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.dip2px
import net.pririvel.commons.extensions.toServerDate
import net.pririvel.commons.extensions.toServerTime
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.constants.DriverConstants.CreateNodeState
import net.pririvel.driver.view.createnode.di.CreateNodeModule
import net.pririvel.driver.view.createnode.di.DaggerCreateNodeComponent
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.user.view.selectroute.SelectRouteFragment

import okhttp3.OkHttpClient

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateNodeFragment : BaseAppFragment(), CreateNodeContract.View, OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnPolylineClickListener {

    /**
     * Bundle keys shared by newInstance and handleArguments, so each pair must stay in sync.
     */
    companion object {

        @JvmStatic
        val TAG = "CreateNodeFragment"
        @JvmStatic
        val KEY_START = "KEYSTART"
        @JvmStatic
        val KEY_END = "KEYEND"
        @JvmStatic
        val KEY_ADDRESS_START = "KEY_ADDRESS_START"
        @JvmStatic
        val KEY_ADDRESS_END = "KEY_ADDRESS_END"
        @JvmStatic
        val KEY_ID_START = "KEY_ID_START"
        @JvmStatic
        val KEY_ID_END = "KEY_ID_END"

        /**
         * Both IDs must be non-null because of the !! below, or this throws before any fragment is
         * returned; the LatLng and address values may be null.
         */
        fun newInstance(startPointID: Int?,
                        endPointID: Int?,
                        latLngStart: LatLng?,
                        addressStart: String?,
                        latLngEnd: LatLng?,
                        addressEnd: String?): CreateNodeFragment {
            val fragment = CreateNodeFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_START, latLngStart)
            bundle.putParcelable(KEY_END, latLngEnd)

            bundle.putString(KEY_ADDRESS_START, addressStart)
            bundle.putString(KEY_ADDRESS_END, addressEnd)
            bundle.putString(KEY_ADDRESS_END, addressEnd)
            bundle.putInt(KEY_ID_START, startPointID!!)
            bundle.putInt(KEY_ID_END, endPointID!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The map child fragment and the map it delivers; googleMap stays null until onMapReady runs.
     */
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var mapView: View? = null
    /**
     * Assigned in setUpMap, which must run before onResume registers it, or the lateinit access
     * throws.
     */
    private lateinit var locationReceiver: LocationReceiver
    /**
     * Updated only by LocationReceiver while the fragment is resumed; moveToCurrentLocation reads
     * it when passed a latitude of 0.0.
     */
    private var lastLocation: Location? = null
    private var tvStartPoint: TextView? = null
    private var tvEndPoint: TextView? = null
    private var pbStartPointAddress: ProgressBar? = null
    private var pbEndPointAddress: ProgressBar? = null
    private var btnAction: Button? = null
    private var ivPickLocation: ImageView? = null
    /**
     * Set in onCameraMoveStarted: true only for a user gesture while picking a start or end point.
     */
    private var needLoadAddressByLocation: Boolean = false
    @Inject
    lateinit var okHttpClient: OkHttpClient
    @Inject
    lateinit var presenter: CreateNodePresenter
    @Inject
    lateinit var userManager: UserManager
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var latLngStart: LatLng? = null
    private var latLngEnd: LatLng? = null
    private var addressStart: String? = null
    private var addressEnd: String? = null
    private var startPointID: Int? = null
    private var rlPointBegin: RelativeLayout? = null
    private var rlEndPoint: RelativeLayout? = null
    private var viewStartPoint: View? = null
    private var viewEndPoint: View? = null

    /******** Date - time *************/
    private var viewDatePicker: View? = null
    /**
     * Departure moment sent with the node; set to now in handleActionForPickRoute and then
     * replaced whenever the picker reports a change.
     */
    private var date: Date? = null
    private var datePicker: SingleDateAndTimePicker? = null

    /********* tab choose route ******/
    private var tvStartPointLatLng: TextView? = null
    private var tvEndPointLatLng: TextView? = null

    /**
     * Starts in PickRoute, so the markers from the arguments are shown at once and the first
     * button press moves on to time picking.
     */
    private var currentCreateNodeState: Int = CreateNodeState.PickRoute
    /**
     * Holds the drawn route polylines in route order, so position i matches the tag i set in
     * getDirectionSuccess.
     */
    private val listPolyline: ArrayList<Polyline> = ArrayList()
    private var currentDate: Date = Calendar.getInstance().time
    private var endPointID: Int? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so the IDs become 0 rather than null when the
     * arguments lack them; with null arguments every field stays null.
     */
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)

        latLngStart = arguments?.getParcelable(KEY_START)
        latLngEnd = arguments?.getParcelable(KEY_END)
        addressStart = arguments?.getString(KEY_ADDRESS_START)
        addressEnd = arguments?.getString(KEY_ADDRESS_END)
        startPointID = arguments?.getInt(KEY_ID_START)
        endPointID = arguments?.getInt(KEY_ID_END)
    }

    /**
     * Index into routes of the route the user chose; read by handleActionForPickTime when the
     * request is built.
     */
    private var currentIndexOfPolyline: Int = 0

    override fun initView() {
        EventBusHelper.register(this)

        setUpMap()
        setUpUIByState()
    }

    /**
     * Needs the views bound in setUpView. A null LatLng prints as "null, null"; for example (10.5,
     * 106.7) shows as "10.5, 106.7".
     */
    override fun initData() {
        // for start point
        tvStartPoint?.text = addressStart
        tvEndPoint?.text = addressEnd
        tvEndPointLatLng?.setText("" + latLngEnd?.latitude + ", " + latLngEnd?.longitude)
        tvStartPointLatLng?.setText("" + latLngStart?.latitude + ", " + latLngStart?.longitude)
    }

    /**
     * Binds every view from rootView, so each field stays null if the layout lacks that id, and
     * later ?. calls then do nothing.
     */
    override fun setUpView() {
        super.setUpView()

        rlPointBegin = rootView?.findViewById(R.id.rlPointBegin)
        rlEndPoint = rootView?.findViewById(R.id.rlEndPoint)
        viewStartPoint = rootView?.findViewById(R.id.cvPointBegin)
        viewEndPoint = rootView?.findViewById(R.id.cvPointFinish)
        btnAction = rootView?.findViewById(R.id.btnAction)

        tvEndPoint = rootView?.findViewById(R.id.tvFinishPoint)
        tvEndPointLatLng = rootView?.findViewById(R.id.tvEndPointLatLng)
        tvStartPoint = rootView?.findViewById(R.id.tvBeginPoint)
        tvStartPointLatLng = rootView?.findViewById(R.id.tvStartPointLatLng)
        ivPickLocation = rootView?.findViewById(R.id.iv_pick_marker)
        pbStartPointAddress = rootView?.findViewById(R.id.pb_start_point_loading)
        pbEndPointAddress = rootView?.findViewById(R.id.pb_end_point_loading)

        viewDatePicker = rootView?.findViewById(R.id.view_date_picker)
        datePicker = rootView?.findViewById(R.id.picker_date)

        //date picker listener
        datePicker?.setListener(object : SingleDateAndTimePicker.Listener {
            // Keeps only the latest picked value; nothing is sent until the button is pressed in
            // the PickTime state.
            override fun onDateChanged(displayed: String, date: Date) {
                this@CreateNodeFragment.date = date
            }
        })

        // The button's behaviour depends entirely on currentCreateNodeState at the moment of the
        // click.
        btnAction?.setOnClickListener {
            handleButtonActionByState()
        }
    }

    /**
     * Opens SelectRouteFragment with different arguments for start and end picking; in any other
     * state nothing happens.
     */
    private fun tranferFragment() {
        if (currentCreateNodeState == CreateNodeState.PickStartPoint) {
            val selectRouteFragment = SelectRouteFragment.newInstance(0, false)
            FragmentUtils.showFragment(
                    activity,
                    selectRouteFragment,
                    true,
                    null,
                    SelectRouteFragment.TAG,
                    false,
                    null)

        } else if (currentCreateNodeState == CreateNodeState.PickEndPoint) {
            val selectRouteFragment = SelectRouteFragment.newInstance(startPointID, true)
            FragmentUtils.showFragment(
                    activity,
                    selectRouteFragment,
                    true,
                    null,
                    SelectRouteFragment.TAG,
                    false,
                    null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_node
    }

    override fun initializeDagger() {
        DaggerCreateNodeComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .createNodeModule(CreateNodeModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /*** Lifecycle start here  **/

    override fun onResume() {
        super.onResume()
        // If GPS is off, the activity's dialog is shown, but setup continues anyway.
        if (getHomeActivity() != null && !getHomeActivity()!!.checkGPSSetting()) {
            getHomeActivity()?.showGPSRequiredDialog()
        }

        // Registered here and unregistered in onPause, so location broadcasts only update
        // lastLocation while the fragment is in the foreground.
        LocalBroadcastManager.getInstance(activity as Context)
                .registerReceiver(
                        locationReceiver,
                        IntentFilter(LocationUpdatesService.ACTION_BROADCAST)
                )

        mapFragment?.onResume()

    }

    override fun onPause() {
        super.onPause()
        // Clears any listener on the host activity when leaving the foreground, the same as after
        // a successful create.
        getHomeActivity()?.setOnActivityListener(null)
        LocalBroadcastManager.getInstance(activity as Context).unregisterReceiver(
                locationReceiver
        )
        mapFragment?.onPause()
    }

    /**
     * Balances the EventBusHelper.register call in initView, so place-selection events stop once
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /*** Map here  **/

    private fun setUpMap() {
        // getMapAsync returns at once; the map arrives later in onMapReady, so googleMap must not
        // be assumed here.
        initialResponseHandled()
        mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
        mapView = mapFragment?.view
        mapFragment?.getMapAsync(this)
        locationReceiver = LocationReceiver()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap

        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        this.googleMap?.isIndoorEnabled = false

        this.googleMap?.setOnCameraIdleListener(this)
        this.googleMap?.setOnCameraMoveStartedListener(this)
        this.googleMap?.setOnPolylineClickListener(this)

        // Moves the map's built-in buttons before the markers and route are added.
        setUpPositionMyLocation()

        requestPermissionHandler()

        // The start marker must be placed first, because placing the end marker calls loadRoute,
        // which needs both markers.
        handleActionForPickStartPoint()
        handleActionForPickEndPoint()
    }

    /**
     * REASON_GESTURE marks a move the user started by dragging; moves caused by camera animations
     * leave the flag false.
     */
    override fun onCameraMoveStarted(reason: Int) {
       if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
               && (currentCreateNodeState == CreateNodeState.PickStartPoint || currentCreateNodeState == CreateNodeState.PickEndPoint) ) {
           needLoadAddressByLocation = true
       } else {
           needLoadAddressByLocation = false
       }
    }

    override fun onCameraIdle() {}

    /**
     * The tag is the route index set in getDirectionSuccess. For example, with three routes,
     * tapping the one tagged 2 colours it as selected and resets 0 and 1 to the normal colour.
     */
    override fun onPolylineClick(polyline: Polyline?) {
        currentIndexOfPolyline = polyline?.tag as Int

        val size = listPolyline.size
        for (i in 0 until size) {
            if (currentIndexOfPolyline == i) {
                listPolyline[i].color = resources.getColor(R.color.polyline_route_selected)
            } else {
                listPolyline[i].color = resources.getColor(R.color.polyline_route)

            }
        }
    }

    /*** BaseView here  **/

    override fun showProgress(type: Int?) {
        // Type 1 during start or end point picking shows only the inline spinner for that point's
        // address; any other type, or null, uses the activity-wide progress.
        if (type != null
                && type == 1
                && currentCreateNodeState == CreateNodeState.PickStartPoint) {
            pbStartPointAddress?.visibility = View.VISIBLE
            tvStartPoint?.visibility = View.INVISIBLE
        } else if (type != null
                && type == 1
                && currentCreateNodeState == CreateNodeState.PickEndPoint) {
            pbEndPointAddress?.visibility = View.VISIBLE
            tvEndPoint?.visibility = View.INVISIBLE
        } else {
            getHomeActivity()?.showProgress()
        }
    }

    /**
     * Resets both inline spinners and labels whichever one was shown, so it is safe after either
     * kind of showProgress.
     */
    override fun hideProgress() {
        getHomeActivity()?.hideProgress()
        pbStartPointAddress?.visibility = View.GONE
        pbEndPointAddress?.visibility = View.GONE

        tvStartPoint?.visibility = View.VISIBLE
        tvEndPoint?.visibility = View.VISIBLE
    }

    /**
     * A null message still shows an alert, with empty text.
     */
    override fun onError(message: String?) {
        alert(activity, message ?: "")
    }

    override fun onException(error: Exception?) {}

    override fun showEmpty() {}

    override fun getTitleResId(): Int = R.string.title_fragment_driver_node

    override fun onTokenExpired() {
        getHomeActivity()?.onTokenExpired()
    }

    /*** CreateNodeView here  **/
    private var response: DirectionResponse? = null
    /* Routes */
    private var routes: List<RouteModel>? = null

    /**
     * Draws one polyline per returned route; index 0 starts highlighted, matching
     * currentIndexOfPolyline, which is set back to 0 here. listPolyline is cleared but the old
     * polylines stay on the map.
     */
    override fun getDirectionSuccess(response: DirectionResponse?) {

        // The index is reset because the new polylines begin with route 0 highlighted.
        listPolyline.clear()
        currentIndexOfPolyline = 0

        this.response = response
        this.routes = response?.routes
        routes?.forEachIndexed { index, model ->
            val currentPolyLinePoints: MutableList<LatLng> = ArrayList()
            val polyOptions: PolylineOptions = PolylineOptions()

            if (index == 0) {
                polyOptions.color(resources.getColor(R.color.polyline_route_selected))
            } else {
                polyOptions.color(resources.getColor(R.color.polyline_route))
            }

            polyOptions.width(12.0f)

            // Only the first leg's steps are drawn, decoded from encoded polylines and joined in
            // order; legs, when present, must be non-empty or first() throws.
            val legs = model.legs
            val firstLeg = legs?.first()
            val steps = firstLeg?.steps
            if (legs != null && steps != null && steps.isNotEmpty()) {
                for (l in steps.indices) {
                    val step = steps[l]
                    val points = step?.polyline?.points
                    val list = PolyUtil.decode(points)
                    currentPolyLinePoints.addAll(list)
                }
            } else {
                // Without usable steps, the route's single overview polyline is drawn instead.
                val overviewPolyline = model?.overviewPolyline
                val list = PolyUtil.decode(overviewPolyline?.points)
                currentPolyLinePoints.addAll(list)
            }

            polyOptions.addAll(currentPolyLinePoints)
            // With no map ready, addPolyline is skipped and nothing is added to listPolyline, so
            // tags and list positions still line up.
            val polyline = googleMap?.addPolyline(polyOptions)
            polyline?.isClickable = true
            polyline?.tag = index
            if (polyline != null)
                listPolyline.add(polyline)
        }
    }

    override fun getDirectionFail() {

    }

    override fun loadGeoCodeInfoSuccess(address: String?) {
    }

    /**
     * Shows "?" only in the label of the point currently being picked; in other states the labels
     * stay as they are.
     */
    override fun loadGeoCodeInfoError() {
        if (currentCreateNodeState == CreateNodeState.PickStartPoint)
            tvStartPoint?.text = "?"
        else if (currentCreateNodeState == CreateNodeState.PickEndPoint)
            tvEndPoint?.text = "?"
    }

    /*** CreateNodeFragment function here  **/

    private fun loadAddress(latLng: LatLng) {
        // cancelAll stops every queued and running call on the injected client, not only earlier
        // geocoding calls, before the new address lookup starts.
        okHttpClient.dispatcher().cancelAll()
        presenter.getAddressByLocation(latLng)

        // Uses a space separator, unlike initData; for example (10.5, 106.7) becomes "10.5 106.7".
        tvStartPointLatLng?.text = "" + latLngStart?.latitude + ' ' + latLngStart?.longitude
        tvEndPointLatLng?.text = "" + latLngEnd?.latitude + ' ' + latLngEnd?.longitude
    }

    /**
     * With either marker missing, an empty waypoint list goes to the presenter.
     */
    private fun loadRoute() {
        val wayPoints: ArrayList<LatLng> = ArrayList()

        if (startMarker != null && endMarker != null) {
            wayPoints.add(startMarker!!.position)
            wayPoints.add(endMarker!!.position)
        }
        presenter.getDirection(wayPoints)
        // zoomFitTwoPoint needs both markers to be non-null.
        zoomFitTwoPoint()
    }

    /**
     * The last location is requested from the activity's service when it has one.
     */
    private fun requestPermissionHandler() {
        if (getHomeActivity() != null) {
            getHomeActivity()?.locationUpdatesService?.getLastLocation()
        }
        // Turning on the my-location layer requires location permission to be granted already, or
        // the map throws a SecurityException.
        googleMap?.isMyLocationEnabled = true
    }

    private fun setUpPositionMyLocation() {
        // Looks up child views of the map view by fixed ids and casts their layout params to
        // RelativeLayout.LayoutParams; each lookup must find a view for the casts to succeed.
        if (mapView != null) {
            val locationButton = (mapView?.findViewById<View>(Integer.parseInt("1"))?.parent as View)
                    .findViewById<View>(Integer.parseInt("2"))

            val compassButton = (mapView?.findViewById<View>(Integer.parseInt("1"))?.parent as View)
                    .findViewById<View>(Integer.parseInt("5"))

            val locationLayoutParams = locationButton?.layoutParams as RelativeLayout.LayoutParams
            val compassLayoutParams = compassButton?.layoutParams as RelativeLayout.LayoutParams

            // position on right bottom

            // location button
            locationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            // Clearing ALIGN_PARENT_TOP and setting ALIGN_PARENT_BOTTOM moves the view to the
            // bottom edge, with a 10dp side margin and a 70dp bottom margin.
            locationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            locationLayoutParams.setMargins(0, 0, dip2px(activity, 10), dip2px(activity, 70))

            // compass button
            compassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            compassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            compassLayoutParams.setMargins(dip2px(activity, 10), 0, 0, dip2px(activity, 70))
        }
    }

    private fun moveToCurrentLocation(lat: Double, lng: Double) {
        // A latitude of exactly 0.0 means "use the last device location"; the camera then only
        // moves when a location broadcast has arrived. Either way the map must be ready.
        if (lat == 0.0) {
            var currentLatLng: LatLng? = null


            if (lastLocation != null && googleMap != null) {
                currentLatLng = LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
            }
            if (currentLatLng != null) {
                // Both branches use zoom 17, tilt 30 and bearing 0, then start an address lookup
                // for the same point.
                val cameraPosition = CameraPosition(
                        currentLatLng,
                        17.0f,
                        30.0f,
                        0.0f)
                //move to location
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

                loadAddress(currentLatLng)
            }
        } else {
            var currentLatLng: LatLng? = null
            if (googleMap != null) {
                currentLatLng = LatLng(lat, lng)
            }
            if (currentLatLng != null) {
                val cameraPosition = CameraPosition(
                        currentLatLng,
                        17.0f,
                        30.0f,
                        0.0f)
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

                loadAddress(currentLatLng)
            }
        }
    }

    /**
     * The bounds must fit a box half the screen's width and height, padded by 10% of that width.
     * For example, on a 1080x1920 screen this gives 540x960 with padding 54.
     */
    private fun zoomFitTwoPoint() {
        val latLngbuilder = LatLngBounds.Builder()
        latLngbuilder.include(startMarker!!.position)
        latLngbuilder.include(endMarker!!.position)
        val bounds = latLngbuilder.build()

        val width = resources.displayMetrics.widthPixels / 2
        val height = resources.displayMetrics.heightPixels / 2
        val padding = width * 0.1

        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding.toInt())

        // The camera jumps to the bounds first, then the same update is animated.
        googleMap?.moveCamera(cameraUpdate)
        googleMap?.animateCamera(cameraUpdate)
    }

    /*** CreateNodeFragment other  **/

    private fun setUpUIByState() {
        // Only PickRoute and PickTime change the UI here; other states leave it untouched.
        when (currentCreateNodeState) {
            CreateNodeState.PickRoute -> setUIForPickRoute()
            CreateNodeState.PickTime -> setUIForPickTime()
        }
    }

    /**
     * States with no branch, such as PickStartPoint, make a button press do nothing.
     */
    private fun handleButtonActionByState() {
        when (currentCreateNodeState) {
            /** FOR PICK END POINT **/
            CreateNodeState.PickEndPoint -> handleActionForPickEndPoint()
            /** FOR PICK ROUTE **/
            CreateNodeState.PickRoute -> handleActionForPickRoute()
            /** FOR PICK TIME **/
            CreateNodeState.PickTime -> handleActionForPickTime()
        }
    }

    /******** other *************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnShowPlaceResault) {
        // Handles a place chosen elsewhere, on the main thread; the response is kept in a field
        // and its coordinates are read from result.geometry.location.
        getLocationFromPlaceIDResponse = event.item
        val lat = getLocationFromPlaceIDResponse?.result?.geometry?.location?.lat
        val lng = getLocationFromPlaceIDResponse?.result?.geometry?.location?.lng

        // The selected place's id replaces the start or end ID only while that point is being
        // picked.
        when (currentCreateNodeState) {
            CreateNodeState.PickStartPoint -> startPointID = event.dataModel?.id
            CreateNodeState.PickEndPoint -> endPointID = event.dataModel?.id
        }
        // Both coordinates must be present or !! throws; a latitude of exactly 0.0 makes
        // moveToCurrentLocation use the last device location instead.
        moveToCurrentLocation(lat!!, lng!!)
    }

    /**
     * Resets to a fresh start: clears every marker and polyline from the map and forgets both
     * marker references.
     */
    private fun setUIForPickStartPoint() {
        viewStartPoint?.visibility = View.VISIBLE
        viewEndPoint?.visibility = View.GONE
        ivPickLocation?.visibility = View.VISIBLE
        viewDatePicker?.visibility = View.GONE
        ivPickLocation?.setImageResource(R.drawable.ic_place_blue)
        btnAction?.setText(R.string.text_pick_start_point)
        googleMap?.clear()
        startMarker = null
        endMarker = null
    }

    /**
     * Keeps the start marker but removes the end marker and every route polyline, both from the
     * map and from listPolyline.
     */
    private fun setUIForPickEndPoint() {
        viewEndPoint?.visibility = View.VISIBLE
        ivPickLocation?.visibility = View.VISIBLE
        viewDatePicker?.visibility = View.GONE
        ivPickLocation?.setImageResource(R.drawable.ic_place_red)
        btnAction?.setText(R.string.text_pick_end_point)
        endMarker?.remove()
        endMarker = null
        for (polyline in listPolyline) {
            polyline.remove()
        }
        listPolyline.clear()
    }

    private fun setUIForPickRoute() {
        ivPickLocation?.visibility = View.GONE
        viewDatePicker?.visibility = View.GONE
        btnAction?.setText(R.string.text_pick_route)
    }

    /**
     * Shows the picker over whatever is already visible; it does not hide the other views.
     */
    private fun setUIForPickTime() {
        viewDatePicker?.visibility = View.VISIBLE
        btnAction?.setText(R.string.text_pick_time)
    }

    /**
     * latLngStart must be non-null, or !! throws; with no map, startMarker stays null.
     */
    private fun handleActionForPickStartPoint() {
        val startMarkerOptions = MarkerOptions()
                .position(latLngStart!!)
                .title("Xuat phat")
        startMarker = googleMap?.addMarker(startMarkerOptions)
        startMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_blue))
    }

    /**
     * latLngEnd must be non-null; once the marker is placed the route is fetched straight away.
     */
    private fun handleActionForPickEndPoint() {

        val endMarkerOptions = MarkerOptions()
                .position(latLngEnd!!)
                .title("Ket thuc")
        endMarker = googleMap?.addMarker(endMarkerOptions)
        endMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_red))
        loadRoute()
    }

    private var dateGo: String? = null
    private var timeGo: String? = null

    private fun handleActionForPickRoute() {
        // The picker defaults to now and allows nothing earlier. date is also set to now, so
        // pressing the button again without touching the picker submits the current moment.
        currentDate = Calendar.getInstance().time
        date = currentDate
        datePicker?.setDefaultDate(currentDate)
        datePicker?.setMinDate(currentDate)
        datePicker?.setIsAmPm(false)
        // switch to time picking
        currentCreateNodeState = CreateNodeState.PickTime
        setUpUIByState()
    }

    private fun handleActionForPickTime() {
        // Everything submitted comes from the first leg of the route chosen via
        // currentIndexOfPolyline. With routes null or empty, every field becomes the text "null".
        val firstLeg = routes?.getOrNull(currentIndexOfPolyline)?.legs?.first()
        startpointtxt = firstLeg?.startAddress

        val startLat = firstLeg?.startLocation?.lat
        latStart = startLat.toString()
        val startLng = firstLeg?.startLocation?.lng
        lngStart = startLng.toString()

        endpointtxt = firstLeg?.endAddress

        val endLat = firstLeg?.endLocation?.lat
        latEnd = endLat.toString()
        val endLng = firstLeg?.endLocation?.lng
        lngEnd = endLng.toString()

        // Distance and duration are the leg's value fields as text, for example 12345 becomes
        // "12345"; missing values become "null".
        val distanceValue = firstLeg?.distance?.value
        distance = distanceValue.toString()
        val durationValue = firstLeg?.duration?.value
        totalTime = durationValue.toString()


        dateGo = date?.toServerDate()
        timeGo = date?.toServerTime()

        // The route is sent as pretty-printed JSON of the first leg's steps; null steps serialize
        // as "null".
        val gson = GsonBuilder().setPrettyPrinting().create()
        route = gson.toJson(firstLeg?.steps)

        // get value to send API
        presenter.getCreateNode(
                startPointID.toString(),
                startpointtxt,
                latStart,
                lngStart,
                endPointID.toString(),
                endpointtxt,
                latEnd,
                lngEnd,
                distance,
                totalTime,
                dateGo,
                timeGo,
                route
        )
    }

    /**
     * Values gathered in handleActionForPickTime just before they are sent to the presenter.
     */
    private var getLocationFromPlaceIDResponse: GetLocationFromPlaceIDResponse? = null
    private var latStart: String? = null
    private var latEnd: String? = null
    private var startpointtxt: String? = null
    private var lngEnd: String? = null
    private var lngStart: String? = null
    private var distance: String? = null
    private var totalTime: String? = null
    private var endpointtxt: String? = null
    private var route: String? = null
    private var listLocate: MutableList<DataModel> = ArrayList()
    /**
     * The server message is toasted, the activity listener is cleared and the fragment pops off
     * the back stack, so nothing here runs again after a success.
     */
    override fun getCreateNodeSuccess(response: CreateNodeResponse) {
        activity?.toast(response.mess.toString())
        getHomeActivity()?.setOnActivityListener(null)
        fragmentManager?.popBackStack()
    }

    /**
     * Reads only the location extra from the service broadcast; an intent without it sets
     * lastLocation to null.
     */
    inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lastLocation = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION)
        }
    }

}
