/*
 * Scanner setting: optional start and end times, an active flag and images.
 */
package com.jalralia.popopoint.model

data class ScannerConfig(
    val start: Long? = null,
    val end: Long? = null,
    val active: Boolean = false,
    val images: List<ScannerImage>
)
