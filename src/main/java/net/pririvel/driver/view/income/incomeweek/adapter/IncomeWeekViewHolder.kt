/*
 * Shows one weekly income row: the date title, the transaction count followed by a label, and the
 * total formatted as a price. A click on the row passes its item to onItemClick.
 */
package net.pririvel.driver.view.income.incomeweek.adapter

import android.view.View
import android.widget.TextView
import net.pririvel.commons.api.model.ItemWeekModel
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class IncomeWeekViewHolder(itemView: View) :
    BaseViewHolder<ItemWeekModel>(itemView) {
    var tvDates: TextView? = null
    var tvTransaction: TextView? = null
    var tvPriceDay: TextView? = null
    var onItemClick: IncomeWeekAdapter.SetOnItemClick? = null

    override fun fillData(item: ItemWeekModel?) {
        super.fillData(item)
        // The three TextViews are looked up again on every fillData, not cached at construction.
        itemView.apply {
            tvDates = findViewById(R.id.tvDates)
            tvTransaction = findViewById(R.id.tvTransaction)
            tvPriceDay = findViewById(R.id.tvPriceDay)
        }
        tvDates?.text = item?.title_date
        tvTransaction?.text = "${item?.transaction} Giao dịch"
        tvPriceDay?.text = item?.total?.toPriceFormat()
        // onItemClick is read when the click happens, so a listener assigned after fillData still
        // receives it.
        itemView.setOnClickListener {
            onItemClick?.setOnItemClick(item)
        }
    }

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_income_week
    }
}
