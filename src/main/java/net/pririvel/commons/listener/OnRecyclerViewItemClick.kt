package net.pririvel.commons.listener

/**
 * For implement onRecyclerViewItemCallBack of T item
 */
interface OnRecyclerViewItemClick<T> {
    /**
     * The item may be null if the holder was never filled.
     */
    fun onItemClick(item: T?)
}
