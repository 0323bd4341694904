/*
 * Shows a list of IncomeWeekListModel items in a RecyclerView through BaseAdapter, with a single
 * row type inflated from WeekListViewHolder's layout. Binding casts each holder to
 * WeekListViewHolder, fills it with the item at that position, and passes along the adapter's
 * onRecyclerViewItemClick.
 */
package net.pririvel.driver.view.income.weeklist.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.IncomeWeekListModel
import net.pririvel.commons.list.adapter.BaseAdapter

class WeekListAdapter(context: FragmentActivity): BaseAdapter<IncomeWeekListModel>(context, false) {
    /**
     * Every position returns view type 0, so onActualCreateViewHolder always builds a
     * WeekListViewHolder and the cast when binding holds.
     */
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WeekListViewHolder
        val item = getItem(position)
        handleCategoryItemView(viewHolder, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(WeekListViewHolder.LAYOUT_ID, parent, false)
        return WeekListViewHolder(rootView)
    }

    private fun handleCategoryItemView(holder: WeekListViewHolder, item: IncomeWeekListModel) {
        holder.fillData(item)
        // This is set on every bind, so a recycled holder picks up the adapter's current click
        // handler.
        holder.onRecyclerViewItemClick = onRecyclerViewItemClick
    }
}
