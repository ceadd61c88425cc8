/*
 * Handles each incoming push notification by reading the feature config through the service
 * locator. While the feature is off, the notification's default display is prevented and nothing
 * else is done. Otherwise a notification extender is attached before the notification is shown.
 */
package com.jalralia.module.notification

import extender.NotificationExtender
import feature.FeatureService
import locator.ServiceLocator
import push.NotificationEvent
import push.NotificationListener

class NotificationServiceExtension : NotificationListener {
    override fun onNotificationReceived(event: NotificationEvent) {
        val context = event.context
        val featureService = ServiceLocator.get(FeatureService::class.java)
        val config = featureService.config

        // Suppress the notification entirely while the feature is disabled
        if (!config.isEnabled()) {
            event.preventDefault(true)
            return
        } else {
            event.notification.setExtender(
                NotificationExtender(15)
            )
        }
    }
}
