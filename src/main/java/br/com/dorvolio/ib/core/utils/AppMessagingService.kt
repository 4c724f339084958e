/*
 * Turns incoming Firebase data messages into system notifications that open the splash screen when
 * tapped. onMessageReceived reads title, body, messageId and url from the data payload and passes
 * them to showNotification, which logs rather than rethrows any exception it raises.
 * showNotification builds the tap intent, creates the channel on Android O and later, and posts
 * the notification only when a messageId is present.
 */
package br.com.dorvolio.ib.core.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import br.com.dorvolio.ib.R
import br.com.dorvolio.ib.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class AppMessagingService : FirebaseMessagingService() {

    fun showNotification(
        messageId: String?,
        title: String?,
        body: String?,
        url: String?
    ) {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The url travels as the intent's data URI for SplashActivity to read; with a null url the
        // intent carries no data.
        if (url != null) intent.data = Uri.parse(url)
        // Every notification uses request code 1001, but intents with different data URIs still
        // produce distinct PendingIntents, because the data takes part in PendingIntent matching.
        val pendingIntent =
            PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE)
        val channelID = getString(R.string.default_notification_channel_id)
        val soundUri = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelID).apply {
                setSmallIcon(R.drawable.ic_stat_ic_notification)
                setColor(resources.getColor(R.color.primary))
                setContentTitle(title)
                setContentText(body)
                setAutoCancel(true)
                setSound(soundUri)
                setContentIntent(pendingIntent)
            }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; creating a channel whose ID already exists leaves its
        // importance unchanged, so repeating this on each message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelID,
                "Notificações Finora",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The ID is the hash of messageId parsed as a UUID, so a repeated messageId replaces the
        // earlier notification. A null messageId posts nothing. A non-UUID string makes
        // UUID.fromString throw IllegalArgumentException, which the catch in onMessageReceived
        // logs.
        messageId?.let { notificationManager.notify(UUID.fromString(it).hashCode(), notificationBuilder.build()) }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.data["title"]
        val body = remoteMessage.data["body"]
        val messageId = remoteMessage.data["messageId"]
        val url = remoteMessage.data["url"]

        // Any failure, such as a malformed messageId, is logged here, so a bad payload never
        // escapes onMessageReceived.
        try {
            Log.d("AppMessagingService", "Sending notification: $title")
            showNotification(messageId, title, body, url)
        } catch (ex: Exception) {
            Log.e(
                "AppMessagingService",
                "onMessageReceived Error ${ex.message}", ex
            )
        }
    }
}
