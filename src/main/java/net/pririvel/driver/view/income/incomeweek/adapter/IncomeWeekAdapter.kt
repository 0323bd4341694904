/*
 * Binds ItemWeekModel rows into IncomeWeekViewHolder with a single view type. On each bind, the
 * holder is filled and the adapter's onItemClick is copied into it.
 */
package net.pririvel.driver.view.income.incomeweek.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.ItemWeekModel
import net.pririvel.commons.list.adapter.BaseAdapter

class IncomeWeekAdapter(context: FragmentActivity) : BaseAdapter<ItemWeekModel>(context, false) {
    var onItemClick: SetOnItemClick? = null

    /**
     * Every row uses view type 0.
     */
    override fun getActualItemViewType(position: Int) = 0

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as IncomeWeekViewHolder
        val item = getItem(position)
        handleCategoryItemView(mHolder, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(IncomeWeekViewHolder.LAYOUT_ID, parent, false)
        return IncomeWeekViewHolder(v)
    }

    private fun handleCategoryItemView(holder: IncomeWeekViewHolder, item: ItemWeekModel) {
        holder.apply {
            fillData(item)
            // The listener is copied at bind time, so reassigning onItemClick only reaches rows
            // bound afterwards.
            onItemClick = this@IncomeWeekAdapter.onItemClick
        }
    }

    interface SetOnItemClick {
        fun setOnItemClick(item: ItemWeekModel?)
    }
}
