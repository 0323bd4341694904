/*
 * Shows history as two swipeable tabs. setUpView finds the pager and tab bar in the root view, and
 * initView then gives the pager its adapter and links the tabs to it, so initView needs setUpView
 * to have run first. If either view is missing, the safe calls do nothing. The progress, error,
 * empty, token, Dagger and presenter hooks are all empty, so this fragment loads no data of its
 * own.
 */
package net.pririvel.driver.view.history

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.history.adapter.HistoryViewPagerAdapter

class HistoryFragment : BaseAppFragment() {

    companion object {
        @JvmStatic
        val TAG = "HistoryFragment"

        fun newInstance(): HistoryFragment = HistoryFragment()
    }

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    override fun showProgress(type: Int?) {
    }

    override fun hideProgress() {
    }

    override fun onError(message: String?) {
    }

    override fun onException(error: Exception?) {
    }

    override fun showEmpty() {
    }

    override fun onTokenExpired() {
    }

    override fun initializeDagger() {
    }

    override fun initializePresenter() {
    }

    override fun setUpView() {
        super.setUpView()
        viewPager = rootView?.findViewById(R.id.view_pager)
        tabLayout = rootView?.findViewById(R.id.tab_layout)
    }

    override fun initView() {
        // This fragment's own child fragment manager owns the tab fragments.
        viewPager?.adapter = HistoryViewPagerAdapter(childFragmentManager)
        // The tabs take their titles from the pager adapter's getPageTitle.
        tabLayout?.setupWithViewPager(viewPager)
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_viewpager

    override fun getTitleResId(): Int = R.string.title_fragment_history
}
