/*
 * Lists regions as collapsible headers, each holding a nested three-column grid of the region's
 * stations built by ItemSelectRouteAdapter. The expanded state lives on each RegionModel's
 * isClickMore flag rather than in the view holder, so recycled rows are redrawn from the model on
 * every bind. Tapping a collapsed header expands it, collapses every other header and notifies the
 * ItemRouteOnclick callback; tapping an expanded one collapses it. Station taps pass through the
 * shared onRecyclerViewItemClick listener.
 */
package net.pririvel.user.view.selectroute.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import net.pririvel.commons.api.model.DataModel
import net.pririvel.commons.api.model.RegionModel
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.driver.R
import net.pririvel.user.view.selectroute.callback.ItemRouteOnclick

class SelectRouteAdapter(mListRoute: ArrayList<RegionModel>, mContext: FragmentActivity) : RecyclerView.Adapter<SelectRouteAdapter.ViewHolderHeader>() {

    private var listRoute = ArrayList<RegionModel>()
    /**
     * Copied into each nested adapter during bind, so a new value reaches a header's stations only
     * after that header is bound again.
     */
    var onRecyclerViewItemClick: OnRecyclerViewItemClick<DataModel>? = null
    private var context: FragmentActivity
    private var onClickItem: ItemRouteOnclick? = null

    fun setOnClickItem(onlick: ItemRouteOnclick) {
        onClickItem = onlick
    }

    init {
        this.listRoute = mListRoute
        this.context = mContext
    }
    /**
     * Keeps the passed list itself rather than a copy, then rebinds every row.
     */
    fun updateListRoute(listRoute: ArrayList<RegionModel>) {
        this.listRoute = listRoute
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return listRoute.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolderHeader? {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.item_select_route_header, parent, false)
        return ViewHolderHeader(v)
    }

    override fun onBindViewHolder(holder: ViewHolderHeader?, position: Int) {
        val header = listRoute[position]
        holder?.tvZone?.text = header.name
        // A fresh nested adapter and layout manager are created on every bind, so the grid always
        // reflects the header's current stations list.
        val itemAdapter = ItemSelectRouteAdapter(header.stations, context)
        itemAdapter.onRecyclerViewItemClick = onRecyclerViewItemClick
        val mLayoutManager = GridLayoutManager(context, 3)
        holder?.rvRecycleView?.layoutManager = mLayoutManager
        holder?.rvRecycleView?.adapter = itemAdapter
        if (header.isClickMore) {
            holder?.rvRecycleView?.visibility = View.VISIBLE
            holder?.ivMore?.setImageResource(R.drawable.ic_expand_more)
        } else {
            holder?.rvRecycleView?.visibility = View.GONE
            holder?.ivMore?.setImageResource(R.drawable.ic_chevron_right)
        }
        // The click reads and flips the same header object captured at bind time;
        // notifyDataSetChanged afterwards rebinds all rows so the other headers show their new
        // collapsed state.
        holder?.reHeader?.setOnClickListener {
            if (header.isClickMore) {
                header.isClickMore = false
                holder?.rvRecycleView?.visibility = View.GONE
                holder?.ivMore?.setImageResource(R.drawable.ic_chevron_right)
            } else {
                header.isClickMore = true
                holder?.rvRecycleView?.visibility = View.VISIBLE
                holder?.ivMore?.setImageResource(R.drawable.ic_expand_more)
                onClickItem?.setOnItemInfoNodeClick(position)
                updateClickMoreWhenFilter(position)
            }
            notifyDataSetChanged()
        }
    }

    // Leaves only the header at the given position expanded.
    private fun updateClickMoreWhenFilter(position: Int) {
        // Example: with three regions and region 0 expanded, a tap on region 2 sets region 2 true
        // and regions 0 and 1 false, so at most one header stays open.
        for ((index, value) in listRoute.withIndex()) {
            if (index == position) {
                value.isClickMore = true
            } else {
                value.isClickMore = false
            }
        }
    }

    class ViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivMore: ImageView? = null
        var tvZone: TextView? = null
        var rvRecycleView: RecyclerView? = null
        var reHeader: RelativeLayout? = null

        init {
            ivMore = itemView.findViewById(R.id.ivMore)
            tvZone = itemView.findViewById(R.id.tvZone)
            rvRecycleView = itemView.findViewById(R.id.rvRecyclerView)
            reHeader = itemView.findViewById(R.id.reHeader)
        }
    }
}
