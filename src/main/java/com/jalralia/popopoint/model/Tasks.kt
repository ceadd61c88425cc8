/*
 * Holds one page of Task entries with page numbers, item range and nullable neighbouring page
 * URLs.
 */
package com.jalralia.popopoint.model

data class Tasks(
        val current_page: Int,
        val data: List<Task>,
        val first_page_url: String,
        val from: Int,
        val next_page_url: String?,
        val path: String,
        val per_page: Int,
        val prev_page_url: String?,
        val to: Int
)
