/*
 * Shows a list of IncomeDayItemModel rows with a single view type. Every position reports type 0,
 * so creation always inflates an IncomeDayViewHolder. Binding casts the holder back to that class,
 * fills it from getItem and hands it the adapter's onItemClick listener.
 */
package net.pririvel.driver.view.income.incomeday.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.IncomeDayItemModel
import net.pririvel.commons.list.adapter.BaseAdapter

class IncomeDayAdapter(context: FragmentActivity) : BaseAdapter<IncomeDayItemModel>(context, false) {
    var onItemClick: SetOnItemClick? = null
    var bottom: Int? = 1

    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun getActualItemCount(): Int {
        return super.getActualItemCount()
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: IncomeDayViewHolder = holder as IncomeDayViewHolder
        handleCategoryItemView(viewHolder, getItem(position))
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(IncomeDayViewHolder.LAYOUT_ID, parent, false)
        return IncomeDayViewHolder(v)
    }

    private fun handleCategoryItemView(holder: IncomeDayViewHolder, itemData: IncomeDayItemModel) {
        holder.fillData(itemData)
        // This is assigned after fillData and still takes effect, because the holder's click
        // lambda reads onItemClick when the row is tapped, not when it is bound.
        holder.onItemClick = onItemClick
    }

    /**
     * One callback receives a tapped day row together with its item; the other receives taps on
     * the bottom support row.
     */
    interface SetOnItemClick {
        fun setOnItemClick(item: IncomeDayItemModel?)
        fun setOnItemBottomClick()
    }
}
