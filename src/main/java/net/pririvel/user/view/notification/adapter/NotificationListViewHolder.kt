/*
 * Fills one notification row with a title, the brief passed through decodeBase64, and an icon
 * loaded with Glide. The three views are looked up once in init, and fillData sets all of them
 * again on each bind.
 */
package net.pririvel.user.view.notification.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.extensions.decodeBase64
import net.pririvel.commons.list.viewholder.BaseViewHolder
import net.pririvel.driver.R

class NotificationListViewHolder(itemView: View) : BaseViewHolder<NewsModel>(itemView) {

    private var tvNotificationTitle: TextView? = null
    private var tvNotificationContent: TextView? = null
    /**
     * Assigned in init, so it is ready before any fillData call.
     */
    private lateinit var ivNotificationIcon: ImageView

    init {
        tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle)
        tvNotificationContent = itemView.findViewById(R.id.tvNotificationContent)
        ivNotificationIcon = itemView.findViewById(R.id.ivNotificationIcon)
    }

    fun fillData(item: NewsModel?, idReason: Int?) {
        super.fillData(item)
        // Only a non-null reason of 4 selects the notification icon; null and every other value,
        // such as 0, fall back to the label icon.
        if (idReason != null) {
            when (idReason) {
                // reason 4 is the notification category
                4 -> {
                    Glide.with(itemView).load(R.drawable.icon_notification_unread).into(ivNotificationIcon)
                }
                else -> {
                    Glide.with(itemView).load(R.drawable.icon_label_unread).into(ivNotificationIcon)
                }
            }
        } else {
            Glide.with(itemView).load(R.drawable.icon_label_unread).into(ivNotificationIcon)
        }

        tvNotificationTitle?.text = item?.title
        tvNotificationContent?.text = item?.brief?.decodeBase64()
    }

}
