/*
 * Fills the header layout from a UserModel. The full name goes into a text view, and Glide loads
 * the avatar into a circular image view. fillData is not overridden, and handleHeaderView passes
 * in the user from userManager.
 */
package net.pririvel.commons.ui.navigation.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import net.pririvel.commons.R
import net.pririvel.commons.api.model.UserModel
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.commons.ui.navigation.model.DrawerBean

class NavigationHeaderViewHolder(itemView: View, context: Context) : BaseViewHolder<DrawerBean>(itemView) {
    companion object {
        @JvmStatic
        val LAYOUT_ID: Int = R.layout.layout_item_navigation_header
    }

    /**
     * A null user sets null name text, which shows as empty, and hands Glide a null model.
     */
    fun loadUserInfo(userModel: UserModel?) {
        itemView.findViewById<TextView>(R.id.tvName).text = userModel?.fullname
        Glide.with(itemView.context)
                .load(userModel?.avatar)
                .into(itemView.findViewById<CircleImageView>(R.id.ivImageAvatar))
    }
}
