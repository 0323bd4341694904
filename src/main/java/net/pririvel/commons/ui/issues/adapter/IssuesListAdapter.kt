/*
 * Fills a RecyclerView with NewsModel items as issue rows using a single view type. Creation
 * always inflates IssuesItemViewHolder's layout, and binding casts the holder back, fills it from
 * getItem and attaches the adapter's click listener.
 */
package net.pririvel.commons.ui.issues.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.list.adapter.BaseAdapter

class IssuesListAdapter(context: FragmentActivity) : BaseAdapter<NewsModel>(context, false) {

    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onActualCreateViewHolder only ever creates IssuesItemViewHolder.
        val issueViewHolder = holder as IssuesItemViewHolder
        val item = getItem(position)

        handleIssueItemView(issueViewHolder, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var v: View
        // The when has only an else branch, so every viewType, including the 0 from
        // getActualItemViewType, gets an issue row.
        when (viewType) {
            else -> {
                v = LayoutInflater.from(parent.context).inflate(IssuesItemViewHolder.LAYOUT_ID, parent, false)
                return IssuesItemViewHolder(v)
            }
        }
    }

    private fun handleIssueItemView(holder: IssuesItemViewHolder, item: NewsModel) {
        holder.fillData(item)
        // Reassigned on every bind, so a recycled holder reports clicks through this adapter's
        // current listener.
        holder.onRecyclerViewItemClick = onRecyclerViewItemClick
    }
}
