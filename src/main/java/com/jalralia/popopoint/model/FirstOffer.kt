/*
 * Holds a first-offer amount and image URL, defaulting to zero and empty.
 */
package com.jalralia.popopoint.model

data class FirstOffer(
    val amount: Long = 0,
    val image_url: String = ""
)
