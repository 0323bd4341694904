/*
 * Lets the driver pick the start or end point of a route, either by searching a place name or by
 * dragging the map under a fixed pin. Typed text goes to the presenter for autocomplete
 * predictions shown in a list. Tapping a prediction resolves its place ID to coordinates and moves
 * the camera there, and each such move reverse-geocodes the target into geoCodeModel and writes
 * the address back into the search field. The action button submits that geocoded result: a start
 * point is posted on the event bus and this screen pops, while an end point clears the
 * route-selection stack and pushes the node-creation screen with both points.
 */
package net.pririvel.user.view.searchplacefromcity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker

import java.util.ArrayList

import javax.inject.Inject

import net.pririvel.commons.api.model.RegionModel
import net.pririvel.commons.api.model.google.GeoCodeModel
import net.pririvel.commons.api.model.google.PlaceAutocompleteModel
import net.pririvel.commons.api.response.google.GetLocationFromPlaceIDResponse
import net.pririvel.commons.api.response.google.PlaceAutocompleteResponse
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.model.ItemRoutePlace
import net.pririvel.driver.view.createnode.CreateNodeFragment
import net.pririvel.user.view.searchplacefromcity.adapter.ItemPlaceAdapter
import net.pririvel.user.view.searchplacefromcity.di.DaggerSearchPlaceFromCityComponent
import net.pririvel.user.view.searchplacefromcity.di.SearchPlaceFromCityModule
import net.pririvel.user.view.selectroute.SelectRouteFragment

import okhttp3.OkHttpClient

class SearchPlaceDriverFragment : BaseAppFragment(), SearchPlaceDriverContract.View,
        OnRecyclerViewItemClick<PlaceAutocompleteModel>, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Filled by initializeDagger, so it must not be touched before that runs; lateinit throws if
     * read earlier.
     */
    @Inject
    lateinit var presenter: SearchPlaceDriverPresenter
    /**
     * Used only to cancel pending network calls before each new address lookup.
     */
    @Inject
    lateinit var okHttpClient: OkHttpClient
    private var tvCity: TextView? = null
    private var btnClear: Button? = null
    private var edSearch: EditText? = null
    private var rvRecyclerView: RecyclerView? = null
    private var pbPointLoading: ProgressBar? = null
    private var btnAction: Button? = null
    private var googleMap: GoogleMap? = null
    private var ivPickLocation: ImageView? = null
    private var startMarker: Marker? = null
    /**
     * Both IDs come from the arguments (0 when newInstance got null) and are forwarded unchanged
     * to the event or the next screen.
     */
    private var startID: Int? = 0
    private var endID: Int? = 0
    private var addressStart: String? = null
    private var addressEnd: String? = null
    private var mapFragment: SupportMapFragment? = null
    private var mapView: View? = null
    /**
     * Initial map centre, also sent to autocomplete as a "lat,lng" location string.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var cityName: String? = ""
    private var endMarker: Marker? = null
    private var pointTarget: LatLng? = null
    /**
     * True only when the latest camera move began with a user gesture; programmatic animations
     * leave it false, so onCameraIdle does not geocode them a second time.
     */
    private var needLoadAddressByLocation: Boolean = false
    private var checkCameraMove: Boolean = false
    /**
     * Chooses the title, button text, pin colour and which branch onShowPlace takes; it defaults
     * to true when the argument is absent.
     */
    private var isSelectEndPoint: Boolean = true
    private var listRoute: ArrayList<RegionModel> = arrayListOf()
    /**
     * Last reverse-geocode result. It is replaced on each success and set to null on failure, and
     * the action button takes the submitted address and coordinates from here rather than from the
     * typed text.
     */
    private var geoCodeModel: GeoCodeModel? = GeoCodeModel()
    /**
     * Start point passed in when choosing an end point; it is forwarded with addressStart to
     * CreateNodeFragment.
     */
    private var latLngStart: LatLng? = null
    private var latLngEnd: LatLng? = null

    /**
     * Builds the screen's component on top of the application component and injects presenter and
     * okHttpClient.
     */
    override fun initializeDagger() {
        DaggerSearchPlaceFromCityComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .searchPlaceFromCityModule(SearchPlaceFromCityModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return net.pririvel.driver.R.layout.fragment_show_placename_user
    }

    override fun getTitleResId(): Int {
        return if (isSelectEndPoint) {
            net.pririvel.driver.R.string.user_location_end
        } else {
            net.pririvel.driver.R.string.user_location_start
        }
    }

    /**
     * Reads the Bundle written by newInstance. The route list uses !!, so a missing bundle or list
     * throws here; past that line arguments is known to be non-null.
     */
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        startID = arguments?.getInt(KEY_START_ID)
        endID = arguments?.getInt(KEY_END_ID)
        cityName = arguments?.getString(KEY_CITY_NAME, "")
        latitude = arguments?.getDouble(KEY_LATITUDE_POINT, 0.0)
        longitude = arguments?.getDouble(KEY_LONGITUDE_POINT, 0.0)
        listRoute = arguments?.getParcelableArrayList(KEY_LIST_ROUTE)!!
        isSelectEndPoint = arguments.getBoolean(KEY_SELECT_END_POINT, true)
        latLngStart = arguments.getParcelable(KEY_LATLNG)
        addressStart = arguments.getString(KEY_ADDRESS)
    }

    /**
     * Binds the views, keeps the prediction list hidden until the search field is tapped, then
     * starts async map loading and wires the click handlers.
     */
    override fun initView() {
        val rootView = getRootView()
        btnAction = rootView?.findViewById(net.pririvel.driver.R.id.btn_action)
        edSearch = rootView?.findViewById(net.pririvel.driver.R.id.edSearch)
        btnClear = rootView?.findViewById(net.pririvel.driver.R.id.btnClear)
        tvCity = rootView?.findViewById(net.pririvel.driver.R.id.tv_city)
        ivPickLocation = rootView?.findViewById(net.pririvel.driver.R.id.iv_pick_marker)
        pbPointLoading = rootView?.findViewById(net.pririvel.driver.R.id.pb_point_loading)
        rvRecyclerView = rootView?.findViewById(net.pririvel.driver.R.id.rvRecyclerView)
        rvRecyclerView?.visibility = View.GONE
        rvRecyclerView?.setHasFixedSize(true)
        rvRecyclerView?.layoutManager = LinearLayoutManager(activity)
        setUpMap()
        setOnClick()
    }

    override fun initData() {
        setUIForPickPoint()
        tvCity?.text = cityName
        if (isSelectEndPoint) {
            btnAction?.setText(R.string.text_end_point_search)
        } else {
            btnAction?.setText(R.string.text_start_point_search)
        }

        if (isSelectEndPoint) {
            ivPickLocation?.setImageResource(R.drawable.ic_place_red)
        } else {
            ivPickLocation?.setImageResource(R.drawable.ic_place_blue)
        }

        itemPlaceAdapter = ItemPlaceAdapter(activity)
        rvRecyclerView?.adapter = itemPlaceAdapter
        itemPlaceAdapter?.setOnRecyclerViewItemClick(this)
        hideShowButtonClear()

        // The watcher also fires on setText, so each geocoded address or "?" written by the lookup
        // callbacks starts another autocomplete request too.
        edSearch?.afterTextChanged {
            searchPlaceName()
            hideShowButtonClear()
        }
    }

    /**
     * The clear button is shown only while the field has text.
     */
    private fun hideShowButtonClear() {
        if (edSearch?.text.isNullOrEmpty()) {
            btnClear?.visibility = View.GONE
        } else {
            btnClear?.visibility = View.VISIBLE
        }
    }

    private fun setOnClick() {
        btnClear?.setOnClickListener {
            // Clearing fires the text watcher, which hides this button again; searchPlaceName
            // sends nothing for empty text.
            if (!edSearch?.text.isNullOrEmpty()) {
                edSearch?.text?.clear()
            }
        }

        // The inline spinner is visible while showProgress(1) is in effect, so pressing during an
        // active lookup only shows the toast.
        btnAction?.setOnClickListener {
            // "?" is shown when the address lookup failed; the text can be typed over, so a model
            // with no location (none looked up yet, or cleared by a failed lookup) is refused too
            if ((pbPointLoading != null && pbPointLoading!!.visibility == View.VISIBLE) || edSearch?.text.toString().contentEquals("?")
                    || geoCodeModel?.geometry?.location == null) {
                context.toast(getString(R.string.gps_required_title))
            } else {
                onShowPlace(geoCodeModel?.formattedAddress, geoCodeModel?.geometry?.location?.lat,
                        geoCodeModel?.geometry?.location?.lng)
            }

        }

        // Tapping the city label leaves this screen without choosing a point.
        tvCity?.setOnClickListener {
            fragmentManager.popBackStack()
        }

        edSearch?.setOnClickListener {
            hideShowButtonClear()
            rvRecyclerView?.visibility = View.VISIBLE
            Log.e("hello", "ầ")
        }
    }

    private fun setUIForPickPoint() {
        mapView?.visibility = View.VISIBLE
        btnAction?.visibility = View.VISIBLE
        ivPickLocation?.visibility = View.VISIBLE
    }

    /**
     * Sends the query, the city name and the initial point, e.g. latitude 21.03 and longitude
     * 105.85 give "21.03,105.85". cityName is non-null here because getString falls back to "".
     */
    private fun searchPlaceName() {
        if (edSearch?.text!!.length != 0) {
            presenter.getPlaceName(edSearch?.text.toString(), cityName!!, "$latitude,$longitude")
        }
    }

    private var itemPlaceAdapter: ItemPlaceAdapter? = null
    /**
     * Undoes both kinds of progress: the inline spinner and the activity-wide one.
     */
    override fun hideProgress() {
        pbPointLoading?.visibility = View.GONE
        edSearch?.visibility = View.VISIBLE
        getHomeActivity()?.hideProgress()
        initialResponseHandled()
    }

    /**
     * Type 0 shows the activity-wide progress, type 1 swaps the search field for the inline
     * spinner (which also blocks the action button), and any other value, null included, uses
     * initialLoadingProgress.
     */
    override fun showProgress(type: Int?) {
        when (type) {
            0 -> {
                getHomeActivity()?.showProgress()
            }
            1 -> {
                pbPointLoading?.visibility = View.VISIBLE
                edSearch?.visibility = View.INVISIBLE
            }
            else -> {
                initialLoadingProgress()
            }
        }
    }

    override fun showEmpty() {
    }


    /**
     * A null item throws; otherwise the presenter looks up coordinates for the prediction's place
     * ID.
     */
    override fun onItemClick(item: PlaceAutocompleteModel?) {
        presenter.getLocationFromPlaceIDUtil(item!!)
    }

    /**
     * Only a reply carrying both coordinates hides the list and moves the camera; that move
     * geocodes the point and rewrites the field. Otherwise the list stays open and nothing
     * changes.
     */
    override fun getLocationFromPlaceIDUtilSuccess(reponse: GetLocationFromPlaceIDResponse?, place: PlaceAutocompleteModel?) {
        val lat = reponse?.result?.geometry?.location?.lat
        val lng = reponse?.result?.geometry?.location?.lng
        if (lat != null && lng != null) {
            rvRecyclerView?.visibility = View.GONE
            moveToCurrentLocation(lat, lng)
        }
    }

    @SuppressLint("ResourceType")
    private fun onShowPlace(address: String?, lat: Double?, lng: Double?) {
        // The address and both coordinates come from the last geocode result, not from what is
        // typed in the field; the button guard lets only a geoCodeModel with a location through.
        val latLng = LatLng(lat!!, lng!!)
        // For a start point, the choice is posted as an ItemRoutePlace tagged with startID, and
        // this screen is popped to return.
        if (!isSelectEndPoint) {
            EventBusHelper.post(ItemRoutePlace(latLng, startID, address))
            fragmentManager.popBackStack()
        } else {
            latLngEnd = latLng
            addressEnd = address
            // For an end point, the route-selection fragment is looked up by tag and its manager's
            // whole back stack is popped, because a null name with POP_BACK_STACK_INCLUSIVE
            // removes every entry. CreateNodeFragment then receives both IDs and both points; if
            // no such fragment is found, nothing is popped before the push.
            val fragment = activity.supportFragmentManager.findFragmentByTag(SelectRouteFragment.TAG)
            (fragment as? SelectRouteFragment)?.fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            FragmentUtils.pushFragment(activity, CreateNodeFragment.newInstance(startID, endID, latLngStart, addressStart, latLngEnd, addressEnd))
        }
    }

    /**
     * Old predictions are dropped before the new ones load, so the list shows only the latest
     * query's results.
     */
    override fun getPlaceNameSuccess(reponse: PlaceAutocompleteResponse?) {
        itemPlaceAdapter?.refreshData()
        itemPlaceAdapter?.loadInitialDataSet(reponse?.predictions)
        initialResponseHandled()
    }


    override fun onException(error: Exception?) {
    }

    override fun onError(message: String?) {
    }

    override fun onTokenExpired() {
    }

    private fun showErrorDialog(type: Int) {
        DialogUtils.dismissQuietly(errorDialog)
        errorDialog = CommonErrorDialog.newInstance(type, TAG)
        DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
    }

    /**
     * Only the after-change callback forwards to onChanged; the other two TextWatcher methods do
     * nothing.
     */
    private fun EditText.afterTextChanged(onChanged: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                onChanged("$editable, $cityName")
            }
        })
    }

    /**
     * The map fragment must be a SupportMapFragment in the child layout, or the cast throws.
     * googleMap stays null until onMapReady, so camera moves before then do nothing.
     */
    private fun setUpMap() {
        initialResponseHandled()
        mapFragment = childFragmentManager.findFragmentById(net.pririvel.driver.R.id.fragment_map) as SupportMapFragment
        mapView = mapFragment?.view
        mapFragment?.getMapAsync(this)
    }


    /**
     * Stores the map, sets up the listeners and the my-location layer, then centres on the initial
     * point, using 0.0 for a missing coordinate.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        this.googleMap?.isIndoorEnabled = false
        this.googleMap?.setOnCameraIdleListener(this)
        this.googleMap?.setOnCameraMoveStartedListener(this)
        requestPermissionHandler()
        moveToCurrentLocation(latitude ?: 0.0, longitude ?: 0.0)
    }

    /**
     * Any non-gesture reason, such as an animation, resets the flag to false.
     */
    override fun onCameraMoveStarted(reason: Int) {
        needLoadAddressByLocation = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
    }

    /**
     * The prediction list is hidden so the geocoded address for the dragged point is what the user
     * sees.
     */
    override fun onCameraIdle() {
        if (needLoadAddressByLocation) {
            rvRecyclerView?.visibility = View.GONE
            loadAddress(googleMap?.cameraPosition?.target)
        }
    }

    /**
     * Asks the activity's location service for the last location and turns on the map's
     * my-location layer.
     */
    private fun requestPermissionHandler() {
        getHomeActivity()?.locationUpdatesService?.getLastLocation()
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Cancelling every queued and running call on the shared client before the new request stops
     * an earlier lookup's reply from landing after this one's.
     */
    private fun loadAddress(latLng: LatLng?) {
        okHttpClient.dispatcher().cancelAll()
        presenter.getAddressByLocation(latLng)
        pointTarget = latLng
    }

    /**
     * The geocoded address replaces the typed text and becomes what the action button submits.
     */
    override fun loadGeoCodeInfoSuccess(geoCodeModel: GeoCodeModel?) {
        this.geoCodeModel = geoCodeModel
        edSearch?.setText(geoCodeModel?.formattedAddress)
    }

    override fun loadGeoCodeInfoError() {
        // The "?" marker and the cleared model are checked by the action button to refuse
        // submission.
        this.geoCodeModel = null
        edSearch?.setText("?")
    }

    /**
     * Animates to zoom 17, tilt 30 and bearing 0, then geocodes the point directly, because a
     * programmatic move leaves needLoadAddressByLocation false. While googleMap is null, nothing
     * moves and no lookup is made.
     */
    private fun moveToCurrentLocation(latitude: Double, longitude: Double) {
        var latlng: LatLng? = null
        if (latitude == 0.0) {
            if (googleMap != null) {
                latlng = LatLng(latitude, longitude)
            }
            if (latlng != null) {
                val cameraPosition = CameraPosition(
                        latlng, 17f, 30f,
                        0f)
                googleMap?.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition))
                loadAddress(latlng)
            }
        } else {
            if (googleMap != null) {
                latlng = LatLng(latitude, longitude)
            }
            if (latlng != null) {
                val cameraPosition = CameraPosition(
                        latlng, 17f, 30f,
                        0f)
                googleMap?.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition))
                loadAddress(latlng)
            }
        }
    }

    private fun zoomFitTwoPoint() {
        val latLngbuilder: LatLngBounds.Builder = LatLngBounds.Builder()
        latLngbuilder.include(startMarker?.position)
        latLngbuilder.include(endMarker?.position)
        val bounds: LatLngBounds = latLngbuilder.build()
        val width = resources.displayMetrics.widthPixels / 2
        val height = resources.displayMetrics.heightPixels / 2
        val padding = (width * 0.10).toInt()
        val cu: CameraUpdate = CameraUpdateFactory
                .newLatLngBounds(bounds, width, height, padding)
        googleMap?.moveCamera(cu)
        googleMap?.animateCamera(cu)
    }

    /**
     * If GPS is switched off, the activity's GPS dialog is shown on each resume; the map fragment
     * is resumed with this one.
     */
    override fun onResume() {
        super.onResume()
        val homeActivity = getHomeActivity()
        if (homeActivity != null && !homeActivity.checkGPSSetting()) {
            getHomeActivity()?.showGPSRequiredDialog()
        }
        mapFragment?.onResume()
    }

    /**
     * Clears the activity listener and pauses the map fragment along with this one.
     */
    override fun onPause() {
        super.onPause()
        getHomeActivity()?.setOnActivityListener(null)
        mapFragment?.onPause()
    }

    /**
     * Bundle keys shared by newInstance and handleArguments; the two must use the same key for
     * each value.
     */
    companion object {
        @JvmStatic
        val TAG: String = "SearchPlaceDriverFragment"
        @JvmStatic
        val TAG2: String = "SearchPlaceDriverFragment2"
        @JvmStatic
        val KEY_CITY_NAME = "KEY_CITY_NAME"
        @JvmStatic
        val KEY_LIST_ROUTE = "KEY_LIST_ROUTE"
        @JvmStatic
        val KEY_LATITUDE_POINT = "KEY_LATITUDE_POINT"
        @JvmStatic
        val KEY_LONGITUDE_POINT = "KEY_LONGITUDE_POINT"
        @JvmStatic
        val KEY_SELECT_END_POINT = "KEY_SELECT_END_POINT"
        @JvmStatic
        val KEY_START_ID = "KEY_START_ID"
        @JvmStatic
        val KEY_END_ID = "KEY_END_ID"

        @JvmStatic
        val KEY_LATLNG = "KEY_LATLNG"
        @JvmStatic
        val KEY_ADDRESS = "KEYADDRESS"

        /**
         * Null IDs become 0, a null city becomes "" and null coordinates become 0.0. latLng and
         * address are stored as given, so they may be null when an end point is chosen.
         */
        fun newInstance(startId: Int?, endId: Int?, nameCity: String?, address: String?, latLng: LatLng?, latitude: Double?, longitude: Double?, listRoute: ArrayList<RegionModel>, isSelectEndPoint: Boolean): SearchPlaceDriverFragment {
            val fragment = SearchPlaceDriverFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_START_ID, startId ?: 0)
            bundle.putInt(KEY_END_ID, endId ?: 0)
            bundle.putString(KEY_CITY_NAME, nameCity ?: "")
            bundle.putDouble(KEY_LATITUDE_POINT, latitude
                    ?: 0.0)
            bundle.putDouble(KEY_LONGITUDE_POINT, longitude ?: 0.0)
            bundle.putParcelableArrayList(KEY_LIST_ROUTE, listRoute)
            bundle.putBoolean(KEY_SELECT_END_POINT, isSelectEndPoint)

            bundle.putParcelable(KEY_LATLNG, latLng)
            bundle.putString(KEY_ADDRESS, address)

            fragment.arguments = bundle

            return fragment
        }
    }
}
