/*
 * Binds a section title row by writing the entry's title into the tvMenuTitle text view.
 */
package net.pririvel.commons.ui.navigation.viewholder

import android.view.View
import android.widget.TextView
import net.pririvel.commons.R
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.commons.ui.navigation.model.DrawerBean

class NavigationTitleViewHolder(itemView: View) : BaseViewHolder<DrawerBean>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID: Int = R.layout.layout_item_navigation_title
    }

    override fun fillData(item: DrawerBean?) {
        super.fillData(item)
        // The view is looked up again on each bind. A null item gives null text, which leaves the
        // title empty.
        itemView.findViewById<TextView>(R.id.tvMenuTitle).text = item?.title
    }

}
