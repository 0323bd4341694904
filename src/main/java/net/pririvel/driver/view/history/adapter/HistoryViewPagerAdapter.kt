/*
 * Supplies the two history tabs. Page 0 is an ItemHistoryFragment for "history" and page 1 is one
 * for "revenue". FragmentStatePagerAdapter may destroy pages that are off screen and call getItem
 * again later to make new ones.
 */
package net.pririvel.driver.view.history.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import net.pririvel.driver.view.history.itemhistory.ItemHistoryFragment

class HistoryViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ItemHistoryFragment.newInstance("history")
        } else {
            ItemHistoryFragment.newInstance("revenue")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) "Lịch sử" else "Doanh thu"
    }
}
