/*
 * Fills the history header with totals over the response's data list. Revenue is the sum of prices
 * and tickets the sum of quantities, with each null counting as 0; for example, prices 10000 and
 * 5000 give 15000.
 */
package net.pririvel.driver.view.history.adapter

import android.view.View

import kotlinx.android.synthetic.main.item_title_history.view.*

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class HistoryTitleViewHolder(itemView: View) : BaseViewHolder<HistoryModel>(itemView) {

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.item_title_history
    }

    fun fillData(response: HistoryResponse?) {
        // Stores the holder's current item again, since the header is bound from the response and
        // not from a list item.
        super.fillData(getItem())
        itemView.apply {
            tvRevenue.text = response?.data?.sumBy { currItem ->
                currItem.price ?: 0
            }?.toPriceFormat()
            // With a null response or data list, toString gives the text null, while revenue is
            // set to null.
            tvTicket.text = response?.data?.sumBy { currItem ->
                currItem.qty ?: 0
            }.toString()
        }
    }
}
