/*
 * Wraps a list of ExpirePoint records in one object.
 */
package com.jalralia.popopoint.model

data class ExpirePointSummary(
    val points: List<ExpirePoint>
)
