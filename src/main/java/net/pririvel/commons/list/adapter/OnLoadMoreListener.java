/*
 * Callback with one method, onLoadMore, taking no arguments and returning nothing.
 */
package net.pririvel.commons.list.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
