/*
 * Wraps one integer count of active days.
 */
package com.jalralia.popopoint.model

data class ActiveDays(
    val active_days: Int
)
