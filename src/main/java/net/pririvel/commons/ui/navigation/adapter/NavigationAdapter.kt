/*
 * Turns a list of DrawerBean entries into drawer rows of two kinds, chosen by each entry's isTitle
 * flag: type 1 for section titles and type 2 for menu items. onActualCreateViewHolder inflates the
 * holder that matches the type, and onActualBindViewHolder fills it from dataSet at the same
 * position. Only menu item rows are given the adapter's click listener.
 */
package net.pririvel.commons.ui.navigation.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.ui.navigation.model.DrawerBean
import net.pririvel.commons.ui.navigation.viewholder.NavigationFooterViewHolder
import net.pririvel.commons.ui.navigation.viewholder.NavigationHeaderViewHolder
import net.pririvel.commons.ui.navigation.viewholder.NavigationItemViewHolder
import net.pririvel.commons.ui.navigation.viewholder.NavigationTitleViewHolder
import net.pririvel.commons.util.UserManager

class NavigationAdapter(context: FragmentActivity) : BaseAdapter<DrawerBean>(context, false) {

    /**
     * Optional; while it is null, handleHeaderView passes a null user to the header.
     */
    var userManager: UserManager? = null

    override fun hasMoreData(): Boolean {
        return false
    }

    override fun getActualItemViewType(position: Int): Int {
        return getItemType(position)
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Types come from getItemType, and any type other than 1 or 2 binds nothing. The casts
        // hold because creation makes a title holder only for type 1 and an item holder for every
        // other type.
        when (getItemViewType(position)) {
            2 -> this.handleItemView(holder as NavigationItemViewHolder, dataSet[position])
            1 -> this.handleTitleView(holder as NavigationTitleViewHolder, dataSet[position])
        }
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        var layoutId: Int
        // Every type other than 1, including 2, falls through to the item layout, so an unexpected
        // type still gets a holder.
        when (viewType) {
            1 -> {
                layoutId = NavigationTitleViewHolder.LAYOUT_ID
                holder = NavigationTitleViewHolder(
                        LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            else -> {
                layoutId = NavigationItemViewHolder.LAYOUT_ID
                holder = NavigationItemViewHolder(
                        LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
        }

        return holder
    }

    override fun getActualItemCount(): Int {
        return super.getActualItemCount()
    }

    // View types: 1 = section title, 2 = menu item
    private fun getItemType(position: Int): Int {
        // A null entry counts as a menu item, so only an entry that exists and has isTitle true
        // yields 1; for example, isTitle false gives 2.
        return if (getItem(position) != null && getItem(position)!!.isTitle) 1 else 2
    }

    private fun handleHeaderView(holder: NavigationHeaderViewHolder) {
        // The safe call yields null when userManager is unset, and loadUserInfo accepts a null
        // user.
        holder.loadUserInfo(userManager?.currentUser)
    }

    private fun handleFooterView(holder: NavigationFooterViewHolder) {

    }

    private fun handleTitleView(holder: NavigationTitleViewHolder, item: DrawerBean) {
        holder.fillData(item)
    }

    private fun handleItemView(holder: NavigationItemViewHolder, item: DrawerBean) {
        holder.fillData(item)
        // Title rows never reach this call, so tapping them triggers no listener.
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick)
    }
}
