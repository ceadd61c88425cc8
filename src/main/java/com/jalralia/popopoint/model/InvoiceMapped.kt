/*
 * Wraps an invoices response, grouping its invoices into lists keyed by issue month. The
 * response's count and sum strings pass through unchanged.
 */
package com.jalralia.popopoint.model

import java.util.Calendar

data class InvoiceMapped constructor(
    val count: String,
    val invoices: Map<Int, List<Invoice>>,
    val sum: String
) {
    companion object {
        // Groups invoices by the month (0-based) of their issue date
        fun mapFromInvoicesResponse(invoicesResponse: InvoicesResponse): InvoiceMapped {
            val mapped = mutableMapOf<Int, MutableList<Invoice>>()
            invoicesResponse.invoices.forEach { invoice ->
                val calendar = Calendar.getInstance()
                calendar.time = invoice.issue_date
                val month = calendar.get(Calendar.MONTH)
                // Keys run from 0 for January to 11 for December. getOrPut creates a month's list
                // on its first invoice. Invoices from different years in the same month share one
                // key.
                mapped.getOrPut(month, { mutableListOf() }).add(invoice)
            }

            return InvoiceMapped(invoicesResponse.count, mapped, invoicesResponse.sum)
        }
    }
}
