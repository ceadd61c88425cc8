/*
 * Groups a list of Point values into one data class, compared by content.
 */
package com.jalralia.popopoint.model

data class PointSummary(
    val points: List<Point>
)
