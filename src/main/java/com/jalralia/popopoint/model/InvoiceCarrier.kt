/*
 * Pairs a carrier code with a flag saying whether it is valid.
 */
package com.jalralia.popopoint.model

data class InvoiceCarrier(
        val code: String,
        val is_valid: Boolean
)
