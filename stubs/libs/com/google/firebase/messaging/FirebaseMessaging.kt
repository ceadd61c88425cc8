// Stand-in for Firebase Cloud Messaging (the library is served, but its token and its messages come
// from Google Play services and Google's push servers, which this host lacks): a plain stand-in. The
// token is made once on this device; messages reach FirebaseMessagingService from whoever delivers
// them (here, the start program's push command).
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
    }
}

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    override fun onBind(intent: Intent?): IBinder? = null
}

/** A push message: "from", data keys, and the notification's title and body (gcm.notification.*). */
class RemoteMessage(private val bundle: Bundle) {
    class Notification(val title: String?, val body: String?)

    val from: String? get() = bundle.getString("from")

    val data: Map<String, String>
        get() = bundle.keySet().filter { !it.startsWith("gcm.") && it != "from" }.associateWith { bundle.getString(it).orEmpty() }

    val notification: Notification?
        get() = if (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body"))
            Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body")) else null
}
