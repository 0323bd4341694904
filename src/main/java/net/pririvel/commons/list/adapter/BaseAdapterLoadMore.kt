/*
 * Abstract NormalAdapter subclass that keeps the activity passed to its constructor, an optional
 * item-click listener and a hasMore flag, which it reports through the overridden hasMoreData.
 */
package net.pririvel.commons.list.adapter

import android.support.v4.app.FragmentActivity

import net.pririvel.commons.listener.OnRecyclerViewItemClick

abstract class BaseAdapterLoadMore<D>(activity: FragmentActivity, hasCustomLoadMoreHolder: Boolean) : NormalAdapter<D>(activity, hasCustomLoadMoreHolder) {
    var onRecyclerViewItemClick: OnRecyclerViewItemClick<D>? = null
    protected var activity: FragmentActivity
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Starts false, so hasMoreData is false until setHasMoreData(true) is called.
     */
    protected var hasMore = false

    override fun hasMoreData(): Boolean = hasMore

    fun setHasMoreData(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    init {
        this.activity = activity
    }
}
