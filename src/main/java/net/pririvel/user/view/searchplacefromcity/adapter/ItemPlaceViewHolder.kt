/*
 * Renders one place suggestion row. The structured main text goes into tvTitleName and the
 * secondary text into tvName. A null item or missing structured_formatting leaves both fields
 * empty.
 */
package net.pririvel.user.view.searchplacefromcity.adapter

import android.view.View
import android.widget.TextView
import net.pririvel.commons.api.model.google.PlaceAutocompleteModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class ItemPlaceViewHolder(itemView: View) : BaseViewHolder<PlaceAutocompleteModel>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_place_from_city
    }

    /**
     * The !! makes construction fail at once if the inflated layout lacks either view.
     */
    var tvTitleName = itemView.findViewById<TextView>(R.id.tvTitleName)!!
    var tvName = itemView.findViewById<TextView>(R.id.tvName)!!

    override fun fillData(item: PlaceAutocompleteModel?) {
        super.fillData(item)

        itemView.run {
            tvTitleName.text = item?.structured_formatting?.main_text
            tvName.text = item?.structured_formatting?.secondary_text
        }
    }
}
