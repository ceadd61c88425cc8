/*
 * Makes four invoice API calls, each carrying the bearer token from SharedPreferenceUtils and
 * passed through safeApiCall to yield a Resource. Unlike ECTraceRepo's flow, every result returns
 * directly from the suspend call, wrapped in a SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.AddInvoiceRequest
import com.jalralia.popopoint.model.AddInvoiceResponse
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.InvoicesResponse
import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class InvoiceRepo : BaseRepo() {
    /**
     * Seller tax id, encrypt and details may be null and are forwarded as is.
     */
    suspend fun addInvoice(
        invoiceNumber: String,
        randomNumber: String,
        sellerTaxId: String?,
        date: String,
        encrypt: String?,
        details: List<Detail>?
    ): SingleEvent<Resource<AddInvoiceResponse>> {
        return SingleEvent(safeApiCall {
            // AddInvoiceRequest gets its arguments positionally in an order unlike this method's
            // parameters (details first, seller tax id last), so keep them matched when editing.
            api.addInvoice(
                SharedPreferenceUtils.bearerToken, AddInvoiceRequest(
                    details, encrypt, invoiceNumber, date, randomNumber, sellerTaxId
                )
            )
        })
    }

    suspend fun getInvoices(period: String): SingleEvent<Resource<InvoicesResponse>> {
        return SingleEvent(
            safeApiCall {
                api.getInvoices(SharedPreferenceUtils.bearerToken, period)
            }
        )
    }

    suspend fun getInvoice(number: String): SingleEvent<Resource<Invoice>> {
        return SingleEvent(
            safeApiCall {
                api.getInvoice(SharedPreferenceUtils.bearerToken, number)
            }
        )
    }

    suspend fun getLotteryResult(period: String): SingleEvent<Resource<Lottery>> {
        return SingleEvent(
            safeApiCall {
                api.getLotteryResult(SharedPreferenceUtils.bearerToken, period)
            }
        )
    }
}
