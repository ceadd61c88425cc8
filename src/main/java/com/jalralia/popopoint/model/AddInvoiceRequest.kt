/*
 * Bundles invoice number, issue date and random number, with optional details, encrypt value and
 * seller tax ID.
 */
package com.jalralia.popopoint.model

data class AddInvoiceRequest(
    val details: List<Detail>?,
    val encrypt: String?,
    val invoice_number: String,
    val issue_date: String,
    val random_number: String,
    val seller_tax_id: String?
)
