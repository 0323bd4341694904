/*
 * Shows autocomplete place suggestions in a RecyclerView with a single row type. Each row is
 * inflated from ItemPlaceViewHolder's layout and filled by that holder. BaseAdapter supplies the
 * items through getItem and the click listener that each bound row receives.
 */
package net.pririvel.user.view.searchplacefromcity.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import net.pririvel.commons.api.model.google.PlaceAutocompleteModel
import net.pririvel.commons.list.adapter.BaseAdapter

class ItemPlaceAdapter(
        context: FragmentActivity) :
        BaseAdapter<PlaceAutocompleteModel>(context, false) {
    override fun getActualItemViewType(position: Int): Int {
        return 0
    }

    override fun onActualBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onActualCreateViewHolder only ever builds ItemPlaceViewHolder.
        val viewHolder = holder as ItemPlaceViewHolder
        val item = getItem(position)
        handleCategoryItemView(viewHolder, item)
    }

    override fun onActualCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(ItemPlaceViewHolder.LAYOUT_ID, parent, false)

        return ItemPlaceViewHolder(v)
    }

    private fun handleCategoryItemView(holder: ItemPlaceViewHolder, item: PlaceAutocompleteModel) {
        holder.fillData(item)
        // The listener is set on every bind, so each row, new or reused, reports clicks to the
        // adapter's current listener.
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick)
    }
}
