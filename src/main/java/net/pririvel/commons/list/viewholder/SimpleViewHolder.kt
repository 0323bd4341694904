/*
 * View holder with no behaviour of its own; its companion exposes the layout resource id
 * layout_empty_view as LAYOUT_ID.
 */
package net.pririvel.commons.list.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import net.pririvel.commons.R

class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val LAYOUT_ID = R.layout.layout_empty_view
    }

}
