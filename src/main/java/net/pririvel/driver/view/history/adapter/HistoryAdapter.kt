/*
 * Lists history records below one summary header row. Position 0 is the header, bound to the
 * response kept by setDataResponse, and each later position p shows dataSet[p - 1], so the count
 * is one more than the data size. If setDataResponse has not been called, the header is bound with
 * null.
 */
package net.pririvel.driver.view.history.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.list.adapter.BaseAdapter

class HistoryAdapter (
    context: FragmentActivity,
    private var historyType: String?
) : BaseAdapter<HistoryModel>(context, false) {

    /**
     * Header data; null until setDataResponse is called.
     */
    private var historyResponse : HistoryResponse? = null

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only type 0 makes the header; every other type value makes an item row.
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(HistoryTitleViewHolder.LAYOUT_ID, parent, false)
                holder = HistoryTitleViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(HistoryItemViewHolder.LAYOUT_ID, parent, false)
                holder = HistoryItemViewHolder(view)
            }
        }
        return holder
    }

    override fun getActualItemViewType(position: Int): Int {
        // Position 0 gets type 0 and any other position p gets p + 1. For example, position 1
        // gives type 2, which is never 0, so it gets the item layout.
        return if (position == 0) 0 else position + 1
    }

    override fun getActualItemCount(): Int {
        // UPDATE ITEM COUNT AFTER SHOWING A HEADER
        return super.getActualItemCount() + 1
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The cast matches because only position 0 has type 0, which creates the title holder.
            handleTitleItemView(holder as HistoryTitleViewHolder, this.historyResponse)
        } else {
            // DE INDEX OF ITEM OFFSET BY 1 TO ACCOMODATE THE DUMMY ON TOP
            val item = dataSet[position - 1]
            handleCategoryItemView(holder as HistoryItemViewHolder, item)
        }
    }

    private fun handleTitleItemView(holder: HistoryTitleViewHolder, mResponse: HistoryResponse?) {
        holder.fillData(mResponse)
    }

    private fun handleCategoryItemView(holder: HistoryItemViewHolder, item: HistoryModel) {
        holder.fillData(item, historyType)
        // The handler is copied on every bind, so recycled rows click with the adapter's current
        // handler.
        holder.onRecyclerViewItemClick = onRecyclerViewItemClick
    }

    /**
     * Only stores the response; nothing here refreshes the list, so the header shows it the next
     * time it is bound.
     */
    fun setDataResponse(response: HistoryResponse) {
        this.historyResponse = response
    }
}
