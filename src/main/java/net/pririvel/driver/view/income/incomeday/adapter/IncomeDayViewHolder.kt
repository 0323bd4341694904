/*
 * Fills one income row with the item's subtitle, ticket count and formatted subtotal. A tap
 * forwards the bound item to whatever listener IncomeDayAdapter has set.
 */
package net.pririvel.driver.view.income.incomeday.adapter

import android.view.View
import android.widget.TextView

import net.pririvel.commons.api.model.IncomeDayItemModel
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class IncomeDayViewHolder(itemView: View) : BaseViewHolder<IncomeDayItemModel>(itemView) {
    var onItemClick: IncomeDayAdapter.SetOnItemClick? = null

    private var tvDates: TextView? = null
    private var tvTransaction: TextView? = null
    private var tvPriceDay: TextView? = null

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_income_week
    }

    override fun fillData(item: IncomeDayItemModel?) {
        super.fillData(item)

        tvDates = itemView.findViewById(R.id.tvDates)
        tvTransaction = itemView.findViewById(R.id.tvTransaction)
        tvPriceDay = itemView.findViewById(R.id.tvPriceDay)

        tvDates?.text = item?.subtitle
        // The qty value is inserted as it is, in front of the Vé suffix, so a qty of 3 shows "3
        // Vé".
        tvTransaction?.text = "${item?.qty} Vé"
        tvPriceDay?.text = item?.subtotal?.toPriceFormat()

        // The listener is replaced on every bind, so a recycled row always reports the item it was
        // last bound to.
        itemView.setOnClickListener {
            onItemClick?.setOnItemClick(item)
        }
    }

}
