/*
 * Scroll listener for a RecyclerView driven by a LinearLayoutManager that calls the abstract
 * onLoadMore when the last item comes within threshold positions of the visible range. The loading
 * flag blocks further calls until the item count grows past previousTotal, so each growth allows
 * one more call. Callers can set the flag directly, stop all tracking with setEndOfList, change
 * the threshold, or clear the counters with resetLoadMore.
 */
package net.pririvel.commons.listener

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

abstract class LoadMoreListener(private val linearLayoutManager: LinearLayoutManager, private var threshold: Int) : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    private var loading = true
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    private var isEndOfList: Boolean = false

    init {
        // A zero or negative threshold falls back to VISIBLE_THRESHOLD, which is 10.
        if (threshold > 0)
            this.threshold = threshold
        else
            this.threshold = VISIBLE_THRESHOLD
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        // Nothing is tracked or loaded once setEndOfList(true) has been called.
        if (!isEndOfList) {
            if (recyclerView == null) throw NullPointerException()
            visibleItemCount = recyclerView.childCount
            totalItemCount = linearLayoutManager.itemCount
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

            if (loading) {
                // While the list is empty, 0 is not above previousTotal, so loading stays true and
                // no load starts until items appear.
                if (totalItemCount > previousTotal) {
                    loading = false
                    previousTotal = totalItemCount
                }
            }
            if (!loading) {
                // With threshold 10, 50 items and 8 rows on screen, a load starts once the first
                // visible position reaches 32.
                if (totalItemCount <= firstVisibleItem + visibleItemCount + threshold) {
                    loading = true
                    onLoadMore()
                }
            }
        }
    }

    abstract fun onLoadMore()

    fun setLoadingFlag(isLoading: Boolean) {
        this.loading = isLoading
    }

    fun setEndOfList(isEndOfList: Boolean) {
        this.isEndOfList = isEndOfList
    }

    fun setNumberElementList(number: Int) {
        this.threshold = number
    }

    /**
     * Also clears loading, so the next scroll can trigger a load at once, without waiting for the
     * item count to grow.
     */
    fun resetLoadMore() {
        this.previousTotal = 0
        this.loading = false
    }

    companion object {

        val VISIBLE_THRESHOLD = 10
    }
}
