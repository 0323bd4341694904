/*
 * Holds a footer row inflated from its own layout. fillData runs the base binding and then sets
 * nothing further on the view.
 */
package net.pririvel.commons.ui.navigation.viewholder

import android.view.View
import net.pririvel.commons.R
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.commons.ui.navigation.model.DrawerBean

class NavigationFooterViewHolder(itemView: View) : BaseViewHolder<DrawerBean>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID: Int = R.layout.layout_item_navigation_footer
    }

    override fun fillData(item: DrawerBean?) {
        super.fillData(item)
        with(itemView){

        }
    }
}
