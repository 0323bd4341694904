package net.pririvel.commons.listener

/**
 * For implement onRecyclerViewItemCallBack of T item
 */
interface OnRecyclerViewItemLongClick<T> {
    /**
     * The item may be null if the holder was never filled.
     */
    fun onItemLongClick(item: T?)
}
