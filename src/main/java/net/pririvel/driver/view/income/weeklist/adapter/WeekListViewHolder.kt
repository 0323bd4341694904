/*
 * Shows one week's income row, with the display date and the weekly total formatted as a price. On
 * each fillData call it gives the item to the base class, then looks up both TextViews from
 * itemView before writing to them.
 */
package net.pririvel.driver.view.income.weeklist.adapter

import android.view.View
import android.widget.TextView

import net.pririvel.commons.api.model.IncomeWeekListModel
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class WeekListViewHolder(itemView: View): BaseViewHolder<IncomeWeekListModel>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_income
    }
    var tvTimeWeek: TextView? = null
    var tvPriceWeek: TextView? = null

    override fun fillData(item: IncomeWeekListModel?) {
        super.fillData(item)
        itemView.apply {
            tvTimeWeek = this.findViewById(R.id.tvTimeWeek)
            tvPriceWeek = this.findViewById(R.id.tvPriceWeek)
        }

        //Đổ dữ liệu vào các item
        tvTimeWeek?.text = item?.dateDisplay
        // totalweek goes through toInt before toPriceFormat. A null item or a null total sets the
        // text to null.
        tvPriceWeek?.text = item?.totalweek?.let { it.toInt().toPriceFormat() }

    }


}
