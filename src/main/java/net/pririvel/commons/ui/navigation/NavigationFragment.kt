/*
 * Runs a navigation drawer: a fragment with a user header and a clickable list of entries that
 * reports the picked entry's type to its host activity. The host must implement
 * NavigationDrawerCallbacks. After the activity layout exists, the host must call setUp to wire
 * the DrawerLayout and toolbar toggle, since config changes, menu clicks and handleBackStack all
 * use drawerToggle. The header is refilled from userManager when the list loads, on each
 * options-menu prepare, and on OnUpdateUserInfo events from the event bus. The fragment registers
 * with the bus when its view is built and unregisters in onDestroy.
 */
package net.pririvel.commons.ui.navigation

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import net.pririvel.commons.R
import net.pririvel.commons.bus.OnUpdateUserInfo
import net.pririvel.commons.extensions.decodeBase64ToBitmap
import net.pririvel.commons.extensions.isUrl
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.ui.navigation.adapter.NavigationAdapter
import net.pririvel.commons.ui.navigation.model.DrawerBean
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.UserManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class NavigationFragment : Fragment(), OnRecyclerViewItemClick<DrawerBean> {

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so picks made after detachment go
     * nowhere.
     */
    private var callbacks: NavigationDrawerCallbacks? = null
    /**
     * Assigned only in setUp, so every member that reads it throws if setUp has not run.
     */
    lateinit var drawerToggle: ActionBarDrawerToggle

    private var drawerLayout: DrawerLayout? = null
    private var fragmentContainerView: View? = null

    /**
     * Holds the type of the last picked entry, not a list index, and survives recreation through
     * the saved state.
     */
    private var currentSelectedPosition = 0

    /**
     * Set by the host before setDrawerList; when it is null the header gets no name or avatar.
     */
    var userManager: UserManager? = null

    protected var rootView: ViewGroup? = null

    private lateinit var navigationDrawerAdapter: NavigationAdapter

    var tvName: TextView? = null

    var ivImageAvatar: CircleImageView? = null

    var rlHeader: RelativeLayout? = null

    var rlFooterTwo: RelativeLayout? = null

    /**
     * Captured at the end of setUp and put back by handleBackStack when the back stack empties.
     */
    private lateinit var originToolbarListener: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a saved position; a fresh one keeps zero.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null inflater is not let through: the cast to a non-null ViewGroup throws.
        rootView = inflater?.inflate(net.pririvel.commons.R.layout.fragment_navigation_drawer,
                container, false) as ViewGroup
        // Binds the header views and the list adapter, which setDrawerList needs, so the list
        // cannot be loaded before this runs.
        initData()
        return rootView
    }

    /**
     * Returns false when setUp has not supplied a DrawerLayout.
     */
    fun isDrawerOpen(): Boolean = drawerLayout != null && drawerLayout?.isDrawerOpen(fragmentContainerView) ?: false

    fun closeDrawer() {
        drawerLayout?.apply {
            closeDrawers()
        }
    }

    /**
     * fragmentId names the drawer's own container view in the activity layout, which isDrawerOpen
     * checks.
     */
    fun setUp(fragmentId: Int, drawerLayout: DrawerLayout?, toolbar: Toolbar?) {
        fragmentContainerView = activity.findViewById(fragmentId)
        this.drawerLayout = drawerLayout

        this.drawerLayout?.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)

        drawerToggle = object : ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Rebuilding the menu lets onCreateOptionsMenu add or drop the drawer menu, and
                // isAdded skips this once the fragment has left its activity.
                if (isAdded) {
                    activity.invalidateOptionsMenu()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                if (isAdded) {
                    activity.invalidateOptionsMenu()
                }
            }
        }

        // Posted so the icon syncs after the layout has settled its open or closed state.
        this.drawerLayout?.post { drawerToggle.syncState() }

        this.drawerLayout?.addDrawerListener(drawerToggle)

        // The toggle calls this listener only while the drawer indicator is off; here it pops the
        // fragment back stack.
        drawerToggle.setToolbarNavigationClickListener {
            activity.supportFragmentManager.popBackStack()
        }

        // Kept so handleBackStack can restore this pop listener after replacing it.
        originToolbarListener = drawerToggle.toolbarNavigationClickListener
    }

    private fun selectItem(drawerBean: DrawerBean?) {

        // A null entry is recorded and reported as type 0.
        currentSelectedPosition = drawerBean?.type ?: 0
        callbacks?.onNavigationDrawerItemSelected(drawerBean?.type ?: 0)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // A context that does not implement the interface fails here with a clearer message,
            // and a null context simply leaves callbacks null.
            callbacks = context as NavigationDrawerCallbacks?
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement NavigationDrawerCallbacks.")
        }

    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(STATE_SELECTED_POSITION, currentSelectedPosition)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the drawer menu only while the drawer is open, relying on the toggle to
        // invalidate the menu on each open and close.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.drawer, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The toggle consumes the home button to open or close the drawer, and any other item falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    private fun initData() {
        EventBusHelper.register(this)

        ivImageAvatar = rootView?.findViewById(R.id.ivImageAvatar)
        tvName = rootView?.findViewById(R.id.tvName)
        rlHeader = rootView?.findViewById(R.id.rl_header)
        rlFooterTwo = rootView?.findViewById(R.id.rlFooterTwo)

        navigationDrawerAdapter = NavigationAdapter(activity)

        rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(activity)

        rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = navigationDrawerAdapter

        navigationDrawerAdapter.setOnRecyclerViewItemClick(this)
    }

    /**
     * Gives the adapter the current userManager before loading the entries, then refreshes the
     * header from the same user.
     */
    fun setDrawerList(drawerList: List<DrawerBean>) {
        navigationDrawerAdapter.userManager = userManager
        navigationDrawerAdapter.loadInitialDataSet(drawerList)
        fillDataHeader()
    }

    /**
     * Example: with 2 entries on the back stack the toggle shows an arrow that calls
     * onBackPressed, and at 0 the drawer icon returns with the listener saved in setUp.
     */
    fun handleBackStack(backStackCount: Int) {
        if (backStackCount > 0) {
            drawerToggle.isDrawerIndicatorEnabled = false
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow)
            drawerToggle.setToolbarNavigationClickListener { activity.onBackPressed() }
        } else {
            drawerToggle.isDrawerIndicatorEnabled = true
            drawerToggle.setToolbarNavigationClickListener(originToolbarListener)
        }
    }

    override fun onItemClick(item: DrawerBean?) {
        selectItem(item)
    }

    interface NavigationDrawerCallbacks {
        fun onNavigationDrawerItemSelected(drawerType: Int)
    }

    companion object {

        /**
         * Bundle key under which the selected type is saved.
         */
        private val STATE_SELECTED_POSITION = "selected_navigation_drawer_position"
    }

    private fun fillDataHeader() {

        tvName?.text = userManager?.currentUser?.fullname

        // The avatar is either a URL or a Base64-encoded image
        if (userManager?.currentUser?.avatar != null && (userManager?.currentUser?.avatar)!!.isUrl()) {
            Glide.with(context).load(userManager?.currentUser?.avatar).into(ivImageAvatar)
        } else {
            val imgBitmap = userManager?.currentUser?.avatar?.decodeBase64ToBitmap()
            imgBitmap?.let { ivImageAvatar?.setImageBitmap(it) }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        // Runs after every menu invalidation, including each drawer open and close, so the header
        // stays current.
        fillDataHeader()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in initData.
        EventBusHelper.unregister(this)
    }

    var type: Int? = 0

    /**
     * Delivered on the main thread, so the header views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnUpdateUserInfo) {
        fillDataHeader()
    }
}
