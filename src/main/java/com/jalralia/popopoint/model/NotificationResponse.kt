/*
 * Wraps a list of notifications as a single object.
 */
package com.jalralia.popopoint.model

data class NotificationResponse(
    val notifications: List<Notification>
)
