/*
 * Holds one user notification, with its timestamps kept as raw strings.
 */
package com.jalralia.popopoint.model

data class Notification(
    val created_at: String,
    val id: Int,
    val message: String,
    val title: String,
    val updated_at: String,
    val user_id: String
)
