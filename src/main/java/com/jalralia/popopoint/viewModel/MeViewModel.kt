/*
 * Gathers profile, point summary, tickets and brands from three repositories and publishes each as
 * LiveData for the UI. Every getter launches a coroutine in viewModelScope and writes the
 * repository's result into its own private holder, exposed read-only. The four streams are
 * independent, so callers may request them in any order. Coroutines are cancelled when the
 * ViewModel is cleared, so no result lands after that.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Brands
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.TicketResponse
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.utils.SingleEvent

import kotlinx.coroutines.launch

class MeViewModel(
    private val meRepo: MeRepo,
    private val pointRepo: PointRepo,
    private val storeRepo: StoreRepo
): ViewModel() {

    private val _me = MutableLiveData<SingleEvent<Resource<Me>>>()
    val me: LiveData<SingleEvent<Resource<Me>>> get() = _me
    fun getMe() { viewModelScope.launch { _me.value = meRepo.getMe() } }

    private val _points = MutableLiveData<SingleEvent<Resource<PointSummary>>>()
    val points: LiveData<SingleEvent<Resource<PointSummary>>> get() = _points
    fun getPoints() { viewModelScope.launch { _points.value = pointRepo.getPoints() } }

    private val _tickets = MutableLiveData<SingleEvent<Resource<TicketResponse>>>()
    val tickets: LiveData<SingleEvent<Resource<TicketResponse>>> get() = _tickets
    fun getTickets() { viewModelScope.launch { _tickets.value = storeRepo.getTickets() } }

    private val _brands = MutableLiveData<SingleEvent<Resource<Brands>>>()
    val brands: LiveData<SingleEvent<Resource<Brands>>> get() = _brands
    fun getBrands() { viewModelScope.launch { _brands.value = storeRepo.getBrands() } }

    /**
     * Writes the state through the repository without publishing anything, so callers get no
     * result or error back; with no argument it stores true.
     */
    fun updateMgmInvitedOpened(state: Boolean = true) { viewModelScope.launch { meRepo.setMgmInvitedState(state) } }
}
