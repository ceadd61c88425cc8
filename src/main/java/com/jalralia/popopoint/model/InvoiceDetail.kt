/*
 * Holds one invoice entry's status, number, time, store, amount and its Item.
 */
package com.jalralia.popopoint.model

data class InvoiceDetail(
        val status: String,
        val invoiceNumber: String,
        val time: String,
        val store: String,
        val item: Item,
        val amount: String
)
