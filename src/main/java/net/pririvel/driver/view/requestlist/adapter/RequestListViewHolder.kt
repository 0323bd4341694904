/*
 * Writes one RequestModel's phone number, route, catchpointtxt and timeGo into the four TextViews
 * of an item_request row.
 */
package net.pririvel.driver.view.requestlist.adapter

import android.view.View
import android.widget.TextView

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class RequestListViewHolder(itemView: View) : BaseViewHolder<RequestModel>(itemView) {

    override fun fillData(item: RequestModel?) {
        super.fillData(item)
        itemView.findViewById<TextView>(R.id.tvPhoneNumber).text = item?.userPhone
        // Start "A", end "B" and qty 2 give "A - B(2 vé)"; a null item prints "null" in each slot.
        itemView.findViewById<TextView>(R.id.tvNameRoute).text = "${item?.startpointtxt} - ${item?.endpointtxt}" +
               "(${item?.qty} vé" + ")"
        itemView.findViewById<TextView>(R.id.tvAddress).text = item?.catchpointtxt
        itemView.findViewById<TextView>(R.id.tvTime).text = item?.timeGo
    }

}
