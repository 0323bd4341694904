/*
 * Shows a flat list of DataModel entries, one item_select_route row per entry, with each row's
 * tvProvincial text set to the entry's name; tapping that text hands the bound entry to
 * onRecyclerViewItemClick.
 */
package net.pririvel.user.view.selectroute.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import net.pririvel.commons.api.model.DataModel
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.driver.R

class ItemSelectRouteAdapter(private val listItemRoute: List<DataModel>, private val context: FragmentActivity) : RecyclerView.Adapter<ItemSelectRouteAdapter.ItemViewHolder>() {

    var onRecyclerViewItemClick: OnRecyclerViewItemClick<DataModel>? = null

    override fun getItemCount(): Int = listItemRoute.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.item_select_route, parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val item = listItemRoute[position]
        holder?.tvProvincial?.text = item.name
        // The listener field is read when the tap happens, so a listener assigned after binding
        // still receives the click; with none set, the tap does nothing.
        holder?.tvProvincial?.setOnClickListener {
            onRecyclerViewItemClick?.onItemClick(item)
        }
    }

    /**
     * Looks up tvProvincial once per inflated row, so rebinding reuses that reference.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvProvincial: TextView? = null
        init {
            tvProvincial = itemView.findViewById(R.id.tvProvincial)
        }
    }
}
