/*
 * Binds a list of ItemAddFriendModel entries to rows inflated from one layout, each held by an
 * AddFriendViewHolder. The adapter keeps one shared onItemClick listener and passes it to every
 * holder when it binds.
 */
package net.pririvel.driver.view.income.addfriend.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.ItemAddFriendModel
import net.pririvel.commons.list.adapter.BaseAdapter

class AddFriendAdapter(context: FragmentActivity) : BaseAdapter<ItemAddFriendModel>(context, false) {

    var onItemClick: SetOnItemClick? = null

    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        handleCategoryItemView(holder as AddFriendViewHolder, item = getItem(position))
    }

    /**
     * Data is filled before the listener is assigned. That order works because the holder's click
     * lambda reads onItemClick only when tapped. A listener set on the adapter later reaches a
     * holder only at its next bind.
     */
    private fun handleCategoryItemView(viewHolder: AddFriendViewHolder, item: ItemAddFriendModel) {
        viewHolder.fillData(item)
        viewHolder.onItemClick = this.onItemClick
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            AddFriendViewHolder.LAYOUT_ID, parent, false
        )
        return AddFriendViewHolder(v)
    }

    interface SetOnItemClick {
        fun setOnItemClick(item: ItemAddFriendModel?)
    }
}
