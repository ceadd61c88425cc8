/*
 * Holds a list of invoices, with count and sum both kept as strings.
 */
package com.jalralia.popopoint.model

data class InvoicesResponse(
    val count: String,
    val invoices: List<Invoice>,
    val sum: String
)
