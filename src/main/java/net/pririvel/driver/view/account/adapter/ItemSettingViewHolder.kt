/*
 * Binds one settings row: fillData looks up the title, content and status views, hides the content
 * text when the item's type is 1, writes the title and content, and sends row clicks to the
 * listener the adapter sets.
 */
package net.pririvel.driver.view.account.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class ItemSettingViewHolder(itemView: View): BaseViewHolder<ItemSettingModel>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_setting_account
    }
    var onItemSettingClick: ItemSettingAdapter.OnItemSettingClick? = null

    private var tvTitleName: TextView? = null
    private var tvName: TextView? = null
    private var ivStatus: ImageView? = null

    override fun fillData(item: ItemSettingModel?) {
        super.fillData(item)

        tvTitleName = itemView?.findViewById(R.id.tvTitleName)
        tvName = itemView?.findViewById(R.id.tvName)
        ivStatus = itemView?.findViewById(R.id.ivStatus)

        // A null item or any type other than 1 leaves the content visible.
        when(item?.type) {
            1 -> {
                tvName?.visibility = View.GONE
            }
            else -> {
                tvName?.visibility = View.VISIBLE
            }
        }


        tvTitleName?.text = item?.title
        tvName?.text = item?.content


        // Each bind replaces the listener, so a recycled row reports the item it was bound to most
        // recently.
        itemView.setOnClickListener {
            onItemSettingClick?.onItemSettingClick(item)
        }
    }
}
