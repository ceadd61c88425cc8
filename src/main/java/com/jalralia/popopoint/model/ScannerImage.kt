/*
 * One scanner image: a type defaulting to "top" and a URL.
 */
package com.jalralia.popopoint.model

data class ScannerImage(
    val type: String = "top",
    val url: String = ""
)
