/*
 * Fills one node row with the trip name and a date, time and substation line. Both texts are grey
 * when the node's online status is NotAllow and dark blue otherwise. Rows of type "rent" show an
 * info icon, and tapping it passes the item to onEditNodeClick. Every lookup goes through
 * findViewById on each bind.
 */
package net.pririvel.driver.view.nodelist.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.pririvel.commons.api.model.NodeModel
import net.pririvel.commons.extensions.dateTimeFormat
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.OnlineAllowStatus

class NodeListViewHolder(itemView: View) : BaseViewHolder<NodeModel>(itemView) {

    var onEditNodeClick: NodeListAdapter.OnEditNodeClick? = null

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun fillData(item: NodeModel?) {
        super.fillData(item)
        // With a null item, allowOnline reads as null, which is not NotAllow, so the row still
        // gets the dark blue colors.
        if (item?.allowOnline != OnlineAllowStatus.NotAllow){
            itemView.findViewById<TextView>(R.id.tvAddressItemNode).setTextColor(itemView.resources.getColor(R.color.text_color_dark_blue))
            itemView.findViewById<TextView>(R.id.tvTimeItemNode).setTextColor(itemView.resources.getColor(R.color.text_color_dark_blue))
        } else {
            itemView.findViewById<TextView>(R.id.tvAddressItemNode).setTextColor(itemView.resources.getColor(R.color.text_color_hint))
            itemView.findViewById<TextView>(R.id.tvTimeItemNode).setTextColor(itemView.resources.getColor(R.color.text_color_hint))
        }
        itemView.findViewById<TextView>(R.id.tvAddressItemNode).text = item?.tripName
        // String templates print null fields as the text "null". A missing timeGo therefore shows
        // as "... - null ...", and a missing dateGo skips dateTimeFormat and shows "null".
        itemView.findViewById<TextView>(R.id.tvTimeItemNode).text = "${itemView.resources.getString(R.string.node_date)} ${item?.dateGo?.let { dateTimeFormat(it) }} - ${item?.timeGo} ${itemView.resources.getString(R.string.node_at)} ${item?.substation}"
        // khách thuê bao
        if (item?.type.equals("rent")){
            // A null item or type takes the else branch, because null-safe equals returns false
            // against "rent".
            itemView.findViewById<ImageView>(R.id.imgInfoItemNode).visibility = View.VISIBLE
            // The listener captures this bind's item, and the next bind of the row replaces it.
            itemView.findViewById<ImageView>(R.id.imgInfoItemNode).setOnClickListener {
                onEditNodeClick?.onClickEditNode(item = item)
            }
        }else{
            itemView.findViewById<ImageView>(R.id.imgInfoItemNode).visibility = View.GONE
        }

    }
}
