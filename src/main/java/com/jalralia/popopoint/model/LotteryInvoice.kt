/*
 * Describes one lottery invoice: its number, a text price, an integer win_numbers and a carrier
 * flag.
 */
package com.jalralia.popopoint.model

data class LotteryInvoice(
    val invoice_number: String,
    val price: String,
    val win_numbers: Int,
    val is_carrier: Boolean
)
