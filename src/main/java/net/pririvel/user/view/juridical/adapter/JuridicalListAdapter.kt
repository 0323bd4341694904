/*
 * Shows JuridicalModel items in a RecyclerView with a single row type. Each row is inflated from
 * JuridicalItemViewHolder's layout, filled from getItem and given the adapter's click listener.
 */
package net.pririvel.user.view.juridical.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.list.adapter.BaseAdapter

class JuridicalListAdapter(context: FragmentActivity) : BaseAdapter<JuridicalModel>(context, false) {


    /**
     * Every position reports type 0, so a JuridicalItemViewHolder is always created and the cast
     * when binding holds.
     */
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as JuridicalItemViewHolder
        val item = getItem(position)
        handleCategoryItemView(itemHolder, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(JuridicalItemViewHolder.LAYOUT_ID, parent, false)
        return JuridicalItemViewHolder(v)
    }

    private fun handleCategoryItemView(holder: JuridicalItemViewHolder, item: JuridicalModel) {

        // Holders are reused across positions, so both the data and the click listener are set
        // again on every bind.
        holder.fillData(item)

        // Set event click cho item
        holder.onRecyclerViewItemClick = onRecyclerViewItemClick
    }

}
