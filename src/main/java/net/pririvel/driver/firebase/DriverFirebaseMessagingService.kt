/*
 * Handles incoming push messages. It decodes the JSON string stored under the notification key
 * with a Gson built in onCreate, so onCreate must run first. The decoded model drives a system
 * notification that opens HomeActivity. Some request statuses also post a cancel event on the
 * event bus before the notification is shown.
 */
package net.pririvel.driver.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.support.v4.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Calendar
import java.util.Locale

import net.pririvel.commons.api.model.notification.BaseNotificationModel
import net.pririvel.commons.constants.AppConstants
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.driver.R
import net.pririvel.driver.eventbus.OnPushCancelRequest
import net.pririvel.driver.view.home.HomeActivity

import timber.log.Timber

class DriverFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Set in onCreate, so it is null before that. Field names map to snake_case JSON keys, for
     * example requestStatus to request_status.
     */
    private var gson: Gson? = null


    override fun onCreate() {
        super.onCreate()
        gson = GsonBuilder().setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        val remoteData = remoteMessage?.data?.get(AppConstants.NOTIFICATION_KEY)

        // An absent or empty payload shows no notification, but every data entry is still logged
        // below.
        if (!remoteData.isNullOrEmpty()) {
            sendNotification(gson?.fromJson(remoteData, BaseNotificationModel::class.java), remoteData)
        }

        remoteMessage?.data?.keys?.forEach { Timber.e("" + it + " : " + remoteMessage.data[it]) }

    }


    private fun sendNotification(notificationModel: BaseNotificationModel?, remoteData: String?) {

        val requestStatus = notificationModel?.requestStatus
        // Statuses 4, 6, 7 and 9 post OnPushCancelRequest with the request id. A null model gives
        // a null status and skips this step.
        if (requestStatus == 4 || requestStatus == 6 || requestStatus == 7 || requestStatus == 9) {
            EventBusHelper.post(OnPushCancelRequest(notificationModel?.requestId))
        }

        val intent = Intent(this, HomeActivity::class.java)


        // Used as both the notification id and the PendingIntent request code, so a repeated
        // userId replaces that user's earlier notification.
        val notificationId = notificationModel?.userId ?: generateUniqueId()


        // Reuses an existing HomeActivity instead of stacking a new one, and clears the activities
        // above it.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)


        // Only status 4 passes the raw JSON to HomeActivity as an extra.
        if (requestStatus == 4) {
            intent.putExtra(LocationUpdatesService.EXTRA_SOCKET_MESSAGE, remoteData ?: "")
        }

        // If a matching PendingIntent with the same request code already exists,
        // FLAG_UPDATE_CURRENT replaces its extras with this intent's extras.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channel setup runs before the builder targets CHANNEL_ID.
        LocationUpdatesService.createNotificationChannel(this, notificationManager)
        val notificationBuilder = NotificationCompat.Builder(this, LocationUpdatesService.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_car)
                .setTicker(notificationModel?.title)
                .setContentTitle(notificationModel?.title)
                .setContentText(notificationModel?.body)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(notificationModel?.body))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Joins day of week, hour, minute and millisecond without padding. For example, day 3 at 14:05
     * and 27 ms gives "314527", which becomes 314527. The longest result, 72359999, fits in an
     * Int.
     */
    private fun generateUniqueId(): Int {
        return String.format(Locale.US, "%d%d%d%d",
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                Calendar.getInstance().get(Calendar.MILLISECOND)).toInt()
    }
}
