/*
 * Adapter for the help list: it creates one HelpItemViewHolder per row from the issue layout, and
 * on each bind it fills that holder with the item at the position and gives it the adapter's click
 * handler.
 */
package net.pririvel.driver.view.gethelp.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.list.adapter.BaseAdapter

class HelpListAdapter(
    context: FragmentActivity
) : BaseAdapter<NewsModel>(context, false) {

    /**
     * Every row returns type 0, so all rows use the one issue layout.
     */
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(HelpItemViewHolder.LAYOUT_ID, parent, false)
        return HelpItemViewHolder(view)
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onActualCreateViewHolder only creates HelpItemViewHolder.
        val mHolder = holder as HelpItemViewHolder
        val item = getItem(position)
        handleCategoryItemView(mHolder, item)
    }

    private fun handleCategoryItemView(holder: HelpItemViewHolder, item: NewsModel) {
        holder.fillData(item)
        // The handler is set on every bind, so a recycled holder always carries the adapter's
        // current handler.
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick)
    }
}
