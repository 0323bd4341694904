/*
 * View holder that only wraps the given item view, adding no behaviour.
 */
package net.pririvel.commons.list.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class DefaultLoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
