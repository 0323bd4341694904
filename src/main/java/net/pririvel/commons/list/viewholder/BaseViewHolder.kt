package net.pririvel.commons.list.viewholder

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View

import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.listener.OnRecyclerViewItemLongClick

/**
 * Base ViewHolder for Adapter in this package
 * @param itemView The view display for each item.
 */
open class BaseViewHolder<T> : RecyclerView.ViewHolder, View.OnClickListener, View.OnLongClickListener {

    internal var onRecyclerViewItemClick: OnRecyclerViewItemClick<T>? = null
    private var onRecyclerViewItemLongClick: OnRecyclerViewItemLongClick<T>? = null
    var item: T? = null
    @JvmName("itemOrNull") fun getItem() = item
    var activity: FragmentActivity? = null

    constructor(itemView: View) : super(itemView) {
        // Every holder built through either constructor handles its own item view clicks.
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    /**
     * Without this constructor, activity stays null.
     */
    constructor(itemView: View, context: FragmentActivity) : this(itemView) {
        this.activity = context
    }

    open fun setOnRecyclerViewItemClick(onRecyclerViewItemClick: OnRecyclerViewItemClick<T>?) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick
    }

    open fun setOnRecyclerViewItemLongClick(onRecyclerViewItemLongClick: OnRecyclerViewItemLongClick<T>?) {
        this.onRecyclerViewItemLongClick = onRecyclerViewItemLongClick
    }

    /**
     * Invoked when the item view has been clicked; passes [item]
     * to the click listener, if one is set.
     */
    override fun onClick(v: View?) {
        if (onRecyclerViewItemClick != null) {
            // Passes the item last given to fillData, which is null before the first fill.
            onRecyclerViewItemClick!!.onItemClick(item)
        }
    }

    /**
     * Invoked when the item view has been long clicked; passes [item]
     * to the long click listener, if one is set. Always consumes the event.
     */
    override fun onLongClick(v: View?): Boolean {
        if (onRecyclerViewItemLongClick != null) {
            onRecyclerViewItemLongClick!!.onItemLongClick(item)
        }
        // The event is consumed even when no long click listener is set.
        return true
    }

    /**
     * Called when you need custom fill view for this holder.
     */
    open fun fillData(item: T?) {
        // Subclasses that override this should call it so clicks report the shown item.
        this.item = item
    }
}
