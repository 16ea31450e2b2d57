/*
 * Receives push messages and posts a system notification only when a message has both a data
 * payload and a notification payload. onMessageReceived does the filtering and logging, then
 * passes the notification's title and body and the data's "screen" value to showNotification.
 * showNotification registers the channel, builds the notification and posts it. Tapping the
 * notification opens SplashActivity with "screen" as an extra when that value was present. Every
 * notification and its pending intent use the fixed value 0, so each new message replaces the one
 * shown before.
 */
package com.sysatix.dlapp.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationReceiver : FirebaseMessagingService() {
    private fun showNotification(title: String?, message: String?, screen: String?) {
        val intent = Intent(this, SplashActivity::class.java)
        if (screen != null) {
            intent.putExtra("screen", screen)
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId =
            getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.app_name)

        // This runs before every post. Registering a channel id that already exists does not
        // change its importance, so IMPORTANCE_LOW only applies when the channel is first created.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
        )

        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                channelId
            )
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setSmallIcon(R.drawable.logo_notification)
        notificationBuilder.setColor(
            ContextCompat.getColor(
                this,
                R.color.colorLocalPushIconBackground
            )
        )

        // A null or empty title leaves the title unset, so only the body text shows.
        if (title != null && !title.isEmpty()) {
            notificationBuilder.setContentTitle(title)
        }
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)

        // The request code is fixed at 0 and extras do not make PendingIntents distinct.
        // FLAG_UPDATE_CURRENT therefore overwrites the earlier pending intent's extras, and the
        // latest "screen" value wins.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Because the id is fixed at 0, a second message replaces the first notification instead
        // of stacking.
        notificationManager.notify(
            0 ,
            notificationBuilder.build()
        )
    }

    /**
     * A message whose data map is empty produces no notification here, even if it carries a
     * notification payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(
                tag,
                "Message data payload: " + remoteMessage.data
            )

            // Check if message contains a notification payload.
            if (remoteMessage.notification != null) {
                Log.d(
                    tag,
                    "Message Notification Body: " + remoteMessage.notification!!.body
                )

                showNotification(
                    remoteMessage.notification!!.title,
                    remoteMessage.notification!!.body,
                    remoteMessage.data.get("screen")
                )
            }

            // AppsFlyer
            if(remoteMessage.data.containsKey("af-uinstall-tracking")) {
            }
        }
    }

    companion object {
        /**
         * This is the log tag used by the Log.d calls above.
         */
        private val tag = FirebaseNotificationReceiver::class.java.simpleName
    }


}
