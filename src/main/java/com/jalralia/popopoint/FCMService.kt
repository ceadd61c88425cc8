/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged and turned into a
 * local notification that opens SplashActivity, and each refreshed token is stored in shared
 * preferences. The message's data pairs are copied into the launch intent's extras together with a
 * fixed "mainTab" value, so the splash screen receives them.
 */
package com.jalralia.popopoint

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalralia.popopoint.activity.SplashActivity
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import kotlin.random.Random
import timber.log.Timber

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ${remoteMessage.data}")
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.d("Title: ${it.title}\nBody: ${it.body}")
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O on, and the "push" id must match the one
        // passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "push"
            val channel =
                NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val extras = Bundle()
        for ((key, value) in remoteMessage.data) {
            extras.putString(key, value)

        }
        // This line runs after the data loop, so it overwrites any "mainTab" key sent in the
        // payload.
        extras.putString("mainTab", "missions")
        intent.putExtras(extras)

        // A random request code keeps the pending intents of different messages distinct, so their
        // extras do not merge. FLAG_IMMUTABLE is required when targeting recent Android versions.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                Random.nextInt(),
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val notification = NotificationCompat.Builder(this, "push")
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // A random id makes each message show as a separate notification instead of replacing the
        // previous one.
        notificationManager.notify(Random.nextInt(), notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SharedPreferenceUtils.pushTokenFlag = true
        SharedPreferenceUtils.pushToken = token
        Timber.d("Refreshed token")
    }
}
