/*
 * Renders one add-friend row with an avatar, a name, a status text and a button. The button
 * appears only for some driver statuses and sends the row's item to the listener the adapter
 * assigns.
 */
package net.pririvel.driver.view.income.addfriend.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import net.pririvel.commons.api.model.ItemAddFriendModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class AddFriendViewHolder(itemView: View) : BaseViewHolder<ItemAddFriendModel>(itemView) {
    var onItemClick: AddFriendAdapter.SetOnItemClick? = null
    var ivAvatar: CircleImageView? = null
    var tvNameDriver: TextView? = null
    var tvStatus: TextView? = null
    var btnNhacnho: Button? = null

    /**
     * Views are looked up again on every bind. Visibility is set in both branches because recycled
     * rows keep the previous item's state. A null item, or any statusdrv other than 0, hides the
     * button.
     */
    override fun fillData(item: ItemAddFriendModel?) {
        super.fillData(item)
        itemView.apply {
            btnNhacnho = itemView.findViewById(R.id.btnNhacNho)
            tvStatus = itemView.findViewById(R.id.tvStatus)
            ivAvatar = itemView.findViewById(R.id.ivAvatar)
            tvNameDriver = itemView.findViewById(R.id.tvNameDriver)
            Glide.with(context).load(item?.avatar).into(findViewById<CircleImageView>(R.id.ivAvatar))
            tvNameDriver?.text = item?.fullname
            tvStatus?.text = item?.statustxt
            btnNhacnho?.setOnClickListener {
                onItemClick?.setOnItemClick(item)
            }
            if (item?.statusdrv == 0){
                btnNhacnho?.visibility = View.VISIBLE
            }else{btnNhacnho?.visibility = View.GONE}
        }
    }

    companion object {
        /**
         * The adapter reads this to inflate each row.
         */
        @JvmStatic
        val LAYOUT_ID = R.layout.item_add_friend
    }

}
