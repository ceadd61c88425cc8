/*
 * Publishes the result of updating the carrier and the Me record as LiveData. updateCarrier and
 * getMe each launch a coroutine in viewModelScope, await CarrierRepo or MeRepo, and store the
 * returned Resource in a separate private MutableLiveData; the two share no state.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.repo.CarrierRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.utils.SingleEvent
import kotlinx.coroutines.launch

class CarrierViewModel(
    private val carrierRepo: CarrierRepo,
    private val meRepo: MeRepo
) : ViewModel() {

    // Carrier endpoint 相關
    private val _updateCarrierResult = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val updateCarrierResult: LiveData<SingleEvent<Resource<Unit>>>
        get() = _updateCarrierResult

    fun updateCarrier(phone: String, carrierPassword: String) {
        viewModelScope.launch {
            // The phone and password are forwarded unchanged, and the Unit result carries nothing
            // beyond the Resource wrapper.
            val result = carrierRepo.updateCarrier(phone, carrierPassword)
            _updateCarrierResult.value = result
        }
    }

    // me endpoint 相關
    private val _me = MutableLiveData<SingleEvent<Resource<Me>>>()
    val me: LiveData<SingleEvent<Resource<Me>>>
        get() = _me

    fun getMe() {
        viewModelScope.launch {
            // Each call makes a fresh request; a slower earlier call would overwrite a later one's
            // result.
            val result = meRepo.getMe()
            _me.value = result
        }
    }

}
