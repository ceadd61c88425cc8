/*
 * Exposes three repository lookups (invoice lists by period, one invoice by number and lottery
 * results by period) as LiveData for the UI. Each fetch method launches a coroutine in
 * viewModelScope and stores whatever the repository returns in its private mutable holder, which
 * observers read through the matching read-only property.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.InvoicesResponse
import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.utils.SingleEvent

import kotlinx.coroutines.launch

class InvoiceViewModel(private val invoiceRepo: InvoiceRepo): ViewModel() {

    private val _invoicesResponse = MutableLiveData<SingleEvent<Resource<InvoicesResponse>>>()
    val invoicesResponse: LiveData<SingleEvent<Resource<InvoicesResponse>>> get() = _invoicesResponse
    /**
     * Each call launches its own coroutine, so the fetch that finishes last is the one left in the
     * holder.
     */
    fun getInvoices(period: String) { viewModelScope.launch { _invoicesResponse.value = invoiceRepo.getInvoices(period) } }

    private val _invoice = MutableLiveData<SingleEvent<Resource<Invoice>>>()
    val invoice: LiveData<SingleEvent<Resource<Invoice>>> get() = _invoice
    fun getInvoice(number: String) { viewModelScope.launch { _invoice.value = invoiceRepo.getInvoice(number) } }

    private val _lotteryResult = MutableLiveData<SingleEvent<Resource<Lottery>>>()
    val lotteryResult: LiveData<SingleEvent<Resource<Lottery>>> get() = _lotteryResult
    fun getLotteryResult(period: String) { viewModelScope.launch { _lotteryResult.value = invoiceRepo.getLotteryResult(period) } }
}
