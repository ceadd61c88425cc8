/*
 * Runs an offline check of the given string through the repository and publishes its Unit-typed
 * outcome as LiveData. Each call replaces the previous result once its coroutine finishes.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.repo.OffLineRepo
import com.jalralia.popopoint.utils.SingleEvent

import kotlinx.coroutines.launch

class OffLineViewModel(private val offLineRepo: OffLineRepo): ViewModel() {

    private val _check = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val check: LiveData<SingleEvent<Resource<Unit>>> get() = _check
    fun check(cypher: String) { viewModelScope.launch { _check.value =
        offLineRepo.check(cypher) } }
}
