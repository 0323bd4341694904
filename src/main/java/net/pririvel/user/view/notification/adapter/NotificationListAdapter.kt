/*
 * Binds NewsModel items into RecyclerView rows that share one view type and one layout. Each row
 * gets a NotificationListViewHolder, and every holder receives the reason id given at
 * construction, which decides the row icon.
 */
package net.pririvel.user.view.notification.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.driver.R

class NotificationListAdapter(context: FragmentActivity, idReason: Int?) : BaseAdapter<NewsModel>(context, false) {
    private var newsListResponse: NewsListResponse? = null
    /**
     * Copied once from the constructor and passed unchanged to every bound row, so a null reason
     * reaches each holder as null.
     */
    private var mIDReason = idReason
    /**
     * Every position maps to view type 0, so onActualCreateViewHolder ignores viewType.
     */
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val categoryItemView = holder as NotificationListViewHolder
        val item = getItem(position)
        handleCategoryItemView(categoryItemView, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_notification, parent, false)
        return NotificationListViewHolder(v)
    }

    private fun handleCategoryItemView(holder: NotificationListViewHolder, item: NewsModel) {
        holder.fillData(item, mIDReason)
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick)
    }

    fun setDataResponse(response: NewsListResponse) {

    }
}
