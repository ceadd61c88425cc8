/*
 * Holds an announcement's title, body, active flag and optional start and end Long values.
 */
package com.jalralia.popopoint.model

data class Announcement (
    val title: String,
    val body: String,
    val active: Boolean,
    val start: Long?,
    val end: Long?
)
