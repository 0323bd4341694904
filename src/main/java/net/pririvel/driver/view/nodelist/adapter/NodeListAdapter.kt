/*
 * Shows NodeModel items as RecyclerView rows. The base adapter calls onActualCreateViewHolder to
 * inflate a row layout, then onActualBindViewHolder to fill it. Binding passes the item and both
 * click callbacks to a NodeListViewHolder. Callbacks are copied at bind time, so an
 * onEditNodeClick set later reaches only rows bound after that.
 */
package net.pririvel.driver.view.nodelist.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.driver.R

class NodeListAdapter(context: FragmentActivity) : BaseAdapter<NodeModel>(context, false){

    /**
     * Listener for the info icon on rows with type "rent"; it may stay null, in which case taps do
     * nothing.
     */
    var onEditNodeClick: OnEditNodeClick? = null

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getItem(position)
        handleNodeListItemView(holder as NodeListViewHolder, item)
    }

    /**
     * All rows share view type 0, so the cast in onActualBindViewHolder always finds a
     * NodeListViewHolder.
     */
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_node_list_layout, parent, false)
        return NodeListViewHolder(v)
    }

    private fun handleNodeListItemView(holder: NodeListViewHolder, item: NodeModel) {
        holder.fillData(item)
        holder.onRecyclerViewItemClick = onRecyclerViewItemClick
        holder.onEditNodeClick = onEditNodeClick
    }

    interface OnEditNodeClick {
        fun onClickEditNode(item: NodeModel?)
    }
}
