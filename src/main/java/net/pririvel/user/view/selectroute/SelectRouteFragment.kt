/*
 * Shows a list of regions with their stations, loaded by the presenter, lets the user narrow it by
 * typing, and on a station tap geocodes the station name and opens SearchPlaceDriverFragment with
 * the result. The screen runs in two modes held in isSelectEndPoint: picking the destination or
 * picking the origin. Arguments, back presses and ItemRoutePlace events switch between the modes.
 * listRoute is the one full copy of the data, read by the adapter, the filter and the next screen.
 * Injection must run before the presenter is used, and the EventBus subscription lasts from
 * initView to onDestroy.
 */
package net.pririvel.user.view.selectroute

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import net.pririvel.commons.api.model.DataModel
import net.pririvel.commons.api.model.RegionModel
import net.pririvel.commons.api.model.google.Geometry
import net.pririvel.commons.api.response.StationListResponse
import net.pririvel.commons.base.BaseActivity
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.extensions.unAccent
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.model.ItemRoutePlace
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverFragment
import net.pririvel.user.view.selectroute.adapter.SelectRouteAdapter
import net.pririvel.user.view.selectroute.callback.ItemRouteOnclick
import net.pririvel.user.view.selectroute.di.DaggerSelectRouteComponent
import net.pririvel.user.view.selectroute.di.SelectRouteModule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectRouteFragment : BaseAppFragment(), SelectRouteContract.View, ItemRouteOnclick,
    BaseActivity.OnActivityListener {

    @Inject
    lateinit var presenter: SelectRoutePresenter
    private var rvRecycleView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: SelectRouteAdapter? = null
    private var edSearchRoute: EditText? = null
    /**
     * Start point coordinates and address; only the ItemRoutePlace event sets them, and they are
     * passed on when a station is picked.
     */
    private var latlng: LatLng? = null
    private var address: String? = null
    private val validateSearch = arrayOf("hh", "cn", "ck", "ob", "ag", "al", "oc", "ip", "tb",
        "ab")
    private var listRoute = ArrayList<RegionModel>()
    /**
     * True while picking the destination and false while picking the origin; it decides which id a
     * tap fills and which title is shown.
     */
    private var isSelectEndPoint = true
    private var id: Int? = 0
    private var startPointId: Int? = 0
    private var endPointId: Int? = 0

    private val onRecyclerViewItemClick = object : OnRecyclerViewItemClick<DataModel> {
        // The tapped station's id fills the slot for the current mode, then its name is geocoded;
        // a null name throws before any request is made.
        override fun onItemClick(item: DataModel?) {
            if (isSelectEndPoint) {
                endPointId = item?.id
            } else {
                startPointId = item?.id
            }
            presenter.getLocationByAddress(item?.name ?: throw  NullPointerException())
        }
    }

    override fun loadListRouteSuccess(response: StationListResponse) {
        listRoute = response.data as ArrayList<RegionModel>
        // The first region starts expanded.
        listRoute[0].isClickMore = true

        rvRecycleView?.layoutManager = layoutManager

        // A new adapter is created on every load, so both click listeners are attached again each
        // time.
        adapter = SelectRouteAdapter(listRoute, activity!!)
        rvRecycleView?.adapter = adapter
        adapter?.onRecyclerViewItemClick = onRecyclerViewItemClick
        adapter?.setOnClickItem(this)
    }

    override fun setOnItemInfoNodeClick(pos: Int) {
        // Every flag is cleared first, so only the region at pos ends up expanded.
        for (model in listRoute) {
            model.isClickMore = false
        }
        listRoute[pos].isClickMore = true
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        id = arguments?.getInt(KEY_ID_STATION_MANAGER)
        // Missing arguments fall back to end-point mode.
        isSelectEndPoint = arguments?.getBoolean(KEY_SELECT_END_POINT, true) ?: true
    }

    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onError(message: String?) {
        initialNetworkError()
        activity?.alert(msg = message ?: "", btnCloseTitle = getString(R.string.btn_close))
    }

    override fun onException(error: Exception?) {
        initialNetworkError()
        handleErrorResponse(error, TAG)
    }

    override fun showEmpty() {
        DialogUtils.dismissQuietly(errorDialog)
        // The dialog carries this fragment's TAG, so its retry event passes the tag check in the
        // OnRetryClick handler and reruns initData.
        errorDialog = CommonErrorDialog.newInstance(0, TAG)
        DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
    }

    override fun onTokenExpired() {
        homeActivity?.onTokenExpired()
    }

    override fun setUpView() {
        super.setUpView()

        rvRecycleView = rootView?.findViewById(R.id.rvRecyclerView)

        edSearchRoute = rootView?.findViewById(R.id.edSearch)
    }

    override fun initView() {
        EventBusHelper.register(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        initSearchRoute()
    }

    override fun initData() {
        initialLoadingProgress()
        presenter.getListRoute(id)
        homeActivity?.setOnActivityListener(this)
    }

    private fun initSearchRoute() {
        edSearchRoute?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field restores the full, unfiltered list.
                if (text.isEmpty()) {
                    adapter?.updateListRoute(listRoute)
                } else {
                    filter(text.toString())
                }
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    private fun filter(textInput: String) {
        val listFilter = ArrayList<RegionModel>()

        // A fresh RegionModel is built for each region, so listRoute itself is never changed;
        // every region stays in the result, expanded only if one of its stations matched.
        for (regionModel in listRoute) {
            val listNewStation = ArrayList<DataModel>()
            val newRegionModel = RegionModel()
            newRegionModel.name = regionModel.name
            newRegionModel.isClickMore = true

            // A region with null stations throws here.
            for (dataModel in regionModel.stations!!) {
                // Accents, case and spaces are removed from both sides, so "Hà Nội" matches
                // "hanoi".
                val name = dataModel.name?.unAccent()?.replace(" ", "")
                // A station with a null name throws. validateSearch gets the raw input, so typing
                // exactly "ab" leaves every region collapsed and empty, while "AB" filters
                // normally.
                if ((name?.contains(textInput.unAccent().replace(" ", ""))
                        ?: throw NullPointerException()) && validateSearch(textInput)
                ) {
                    listNewStation.add(dataModel)
                    // The same growing list object is assigned on each match, so after the loop it
                    // holds every match.
                    newRegionModel.stations = listNewStation
                }
            }
            if (listNewStation.isEmpty()) {
                newRegionModel.isClickMore = false
            }

            listFilter.add(newRegionModel)
        }

        adapter?.updateListRoute(listFilter)
    }

    override fun initializeDagger() {
        // presenter is lateinit and is set only here, so initializePresenter and initData depend
        // on this injection having already run.
        DaggerSelectRouteComponent.builder()
            .appComponent(DriverApplication.instance.getAppComponent())
            .selectRouteModule(SelectRouteModule())
            .build()
            .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_route
    }

    override fun getTitleResId(): Int {
        return if (isSelectEndPoint) R.string.select_to_route else R.string.select_from_route
    }

    // Rejects inputs that exactly match one of the listed short terms
    fun validateSearch(input: String?): Boolean {
        // Compares the raw input with ==, so case and spaces count: "hh" returns false, while "HH"
        // or " hh" return true.
        validateSearch.forEach {
            if (it == input) {
                return false
            }
        }
        return true
    }

    override fun loadLatLngByAddressSuccess(response: Geometry, requestAddress: String?) {
        // Passes both point ids, the geocoded name, the stored start point, the geocoded lat and
        // lng, the full listRoute and the mode to the next screen.
        val searchPlaceDriverFragment = SearchPlaceDriverFragment.newInstance(startPointId, endPointId, requestAddress,
            address, latlng, response.location?.lat, response.location?.lng, listRoute, isSelectEndPoint)
        FragmentUtils.showFragment(activity, searchPlaceDriverFragment, true, null,
            SearchPlaceDriverFragment.TAG, false, null)
    }

    override fun loadLatLngByAddressError() {
        activity!!.toast("Có lỗi xảy ra")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's work before detaching its view, then drops the bus subscription
        // made in initView.
        presenter.unSubscribe()
        presenter.detachView()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnRetryClick) {
        if (event.tag == TAG) {
            initData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ItemRoutePlace) {
        // Runs once a start point is chosen: reloads stations for it, keeps its coordinates and
        // address, and switches to end-point mode; a null latLngStart throws.
        presenter.getListRoute(event.startPointID)
        latlng = LatLng(
            event.latLngStart?.latitude ?: throw NullPointerException(),
            event.latLngStart!!.longitude
        )
        address = event.addresss
        updateTitle(R.string.select_to_route)
        isSelectEndPoint = true
    }

    override fun canBackPressed(): Boolean {
        var pop = true
        // The first back press in end-point mode switches to start-point mode, reloads the list
        // with id 0 and returns false; in start-point mode it returns true.
        if (isSelectEndPoint) {
            isSelectEndPoint = false
            updateTitle(R.string.select_from_route)
            presenter.getListRoute(0)
            pop = false
        }
        return pop
    }

    override fun onPause() {
        super.onPause()
        // The activity listener is registered only while resumed; initData also registers it.
        homeActivity?.setOnActivityListener(null)
    }

    override fun onResume() {
        super.onResume()
        homeActivity?.setOnActivityListener(this)
    }

    companion object {
        @JvmStatic
        val TAG: String = "SelectRouteFragment"
        @JvmStatic
        val KEY_ID_STATION_MANAGER = "KEY_ID_STATION_MANAGER"
        @JvmStatic
        val KEY_SELECT_END_POINT = "KEY_SELECT_END_POINT"
        fun newInstance(id: Int?, isSelectEndPoint: Boolean): SelectRouteFragment {
            val fragment = SelectRouteFragment()
            val bundle = Bundle()
            // A null id is stored as 0, which matches the field's default.
            bundle.putInt(KEY_ID_STATION_MANAGER, id ?: 0)
            bundle.putBoolean(KEY_SELECT_END_POINT, isSelectEndPoint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
