/*
 * Binds the support row at the foot of the income list. Binding calls setOnItemBottomClick once on
 * any listener that is already set, and each tap on the row calls it again.
 */
package net.pririvel.driver.view.income.incomeday.adapter

import android.view.View

import net.pririvel.commons.api.model.IncomeDayItemModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class BottomViewHolder(itemView: View) : BaseViewHolder<IncomeDayItemModel>(itemView) {
    var onItemClick: IncomeDayAdapter.SetOnItemClick? = null

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_support_income
    }

    override fun fillData(item: IncomeDayItemModel?) {
        super.fillData(item)
        onItemClick?.setOnItemBottomClick()
        itemView.setOnClickListener {
            onItemClick?.setOnItemBottomClick()
        }
    }
}
