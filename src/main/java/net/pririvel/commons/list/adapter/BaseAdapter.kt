package net.pririvel.commons.list.adapter

import android.support.v4.app.FragmentActivity

import net.pririvel.commons.listener.OnRecyclerViewItemClick

/**
 * Useful class if you would like get load more for RecyclerView
 * @see LoadMoreListener
 * @param [activity] The activity this adapter works with.
 * @param hasCustomLoadMoreHolder Passed on to [NormalAdapter].
 * @param D item need for [RecyclerView.Adapter]
 */
abstract class BaseAdapter<D>(activity: FragmentActivity, hasCustomLoadMoreHolder: Boolean) : NormalAdapter<D>(activity, hasCustomLoadMoreHolder) {
    /**
     * Not passed to holders here; subclasses have to hand it on themselves.
     */
    var onRecyclerViewItemClick: OnRecyclerViewItemClick<D>? = null

    @JvmName("setOnRecyclerViewItemClickListener") fun setOnRecyclerViewItemClick(listener: OnRecyclerViewItemClick<D>?) { onRecyclerViewItemClick = listener }
    /**
     * Set once in init from the constructor argument.
     */
    protected var activity: FragmentActivity
    /**
     * False until setHasMoreData(true), so hasMoreData reports no more by default.
     */
    protected var hasMore = false

    /**
     * Get state loadmore box.
     */
    override fun hasMoreData(): Boolean = hasMore

    /**
     * Set state loadmore box.
     */
    fun setHasMoreData(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    init {
        this.activity = activity
    }
}
