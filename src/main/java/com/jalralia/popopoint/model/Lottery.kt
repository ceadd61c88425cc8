/*
 * Holds whether a lottery has started, together with its invoices.
 */
package com.jalralia.popopoint.model

data class Lottery(
    val is_lottery_started: Boolean,
    val invoices: List<LotteryInvoice>
)
