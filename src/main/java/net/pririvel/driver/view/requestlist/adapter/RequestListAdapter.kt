/*
 * Adapts RequestModel items to item_request rows, using a single view type and
 * RequestListViewHolder for every position. Each bind hands the adapter's click listener to the
 * holder before filling it.
 */
package net.pririvel.driver.view.requestlist.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.driver.R

class RequestListAdapter(context: FragmentActivity) : BaseAdapter<RequestModel>(context, false) {
    override fun onActualCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_request, parent, false)
        return RequestListViewHolder(v)
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds because onActualCreateViewHolder only ever returns RequestListViewHolder.
        val requestListViewHolder= holder as RequestListViewHolder
        val item = getItem(position)
        handleRequestItemView(requestListViewHolder,item)
    }

    override fun getActualItemViewType(position: Int): Int {
        return 0

    }

    private fun handleRequestItemView(holder: RequestListViewHolder, item: RequestModel){
        // Set on every bind, so a recycled holder always carries the adapter's current listener.
        holder.onRecyclerViewItemClick = this@RequestListAdapter.onRecyclerViewItemClick
        holder.fillData(item)
    }
}
