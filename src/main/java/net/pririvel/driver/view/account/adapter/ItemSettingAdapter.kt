/*
 * RecyclerView adapter that shows ItemSettingModel rows with a single view type. Creating a row
 * inflates the ItemSettingViewHolder layout. Binding fetches the item, hands it to the holder and
 * copies the adapter's current click listener onto it, so clicks travel from the row view through
 * the holder to onItemClick.
 */
package net.pririvel.driver.view.account.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.list.adapter.BaseAdapter

class ItemSettingAdapter (context: FragmentActivity) : BaseAdapter<ItemSettingModel>(context, false) {

    /**
     * Copied into holders only when they are bound, so set it before rows bind or rebind them
     * after changing it.
     */
    var onItemClick: OnItemSettingClick? = null

    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ItemSettingViewHolder).apply {
            val item = getItem(position)
            // The cast throws if getItem returns a value that is not an ItemSettingModel.
            handleRequestItemView(this, item as ItemSettingModel)
        }
    }

    override fun onActualCreateViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent?.context).inflate(
            ItemSettingViewHolder.LAYOUT_ID,
            parent,
            false
        )
        return ItemSettingViewHolder(v)
    }


    private fun handleRequestItemView(holder: ItemSettingViewHolder, item: ItemSettingModel) {
        holder.fillData(item)
        holder.onItemSettingClick = onItemClick
    }

    interface OnItemSettingClick {
        fun onItemSettingClick (item: ItemSettingModel?)
    }
}
