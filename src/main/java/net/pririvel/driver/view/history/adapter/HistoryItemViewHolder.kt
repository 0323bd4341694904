/*
 * Fills one history row with date, ticket count and amount. fillData stores the item through the
 * base class and then picks a mode. Type "history" may show a status text in red in place of the
 * price. Any other type, null included, shows the price as revenue. Both modes read the stored
 * item back through getItem.
 */
package net.pririvel.driver.view.history.adapter

import android.annotation.SuppressLint
import android.view.View

import kotlinx.android.synthetic.main.item_history.view.*

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.extensions.toDateString
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class HistoryItemViewHolder(itemView: View) : BaseViewHolder<HistoryModel>(itemView) {

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_history
    }

    fun fillData(item: HistoryModel, type: String?) {
        super.fillData(item)
        if(type == "history") {
            fillUIForHistory()
        } else {
            fillUIForRevenue()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForHistory() {
        itemView.apply {
            // createdAt is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as HH:mm
            // dd/MM/yyyy.
            tvDates.text =
                getItem()?.createdAt?.toDateString("yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")
            // toString on a null qty gives the text null, so the row then reads "null vé".
            tvTicket.text = "" + getItem()?.qty.toString() + " vé"
            // Any status other than the -No- marker replaces the price in red; a null item also
            // takes this branch, because null differs from the marker.
            if (getItem()?.statustxt != "-No-") {
                tvMoney.setTextColor(resources.getColor(R.color.red))
                tvMoney.text = getItem()?.statustxt
            } else {
                // The color is set back to black because a recycled row may still be red from an
                // earlier status.
                tvMoney.setTextColor(resources.getColor(R.color.black))
                tvMoney.text = getItem()?.price?.toPriceFormat()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillUIForRevenue() {
        itemView.apply {
            tvDates.text =
                getItem()?.createdAt?.toDateString("yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")
            // A null qty is printed as the text null.
            tvTicket.text = "" + getItem()?.qty + " vé"
            tvMoney.text = getItem()?.price?.toPriceFormat()
        }
    }
}
