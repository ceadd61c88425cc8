/*
 * Pairs an integer code with a single Task.
 */
package com.jalralia.popopoint.model

data class LineTaskDetail(
    val code: Int,
    val task: Task
)
