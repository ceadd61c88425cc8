/*
 * Runs the profile screen's logout and profile fetch, each in its own viewModelScope coroutine.
 * Each one posts its AuthRepo or MeRepo result to a private LiveData that is exposed read-only.
 * Both return the Job, so a caller can wait for it or cancel it.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.utils.SingleEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileViewModel(val authRepo: AuthRepo, val meRepo: MeRepo) : ViewModel() {
    private val _logout = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val logout: LiveData<SingleEvent<Resource<Unit>>> get() = _logout

    fun logout(): Job = viewModelScope.launch {
        _logout.value = authRepo.logout()
    }

    private val _me = MutableLiveData<SingleEvent<Resource<Me>>>()
    val me: LiveData<SingleEvent<Resource<Me>>> get() = _me

    fun getProfile(): Job = viewModelScope.launch {
        _me.value = meRepo.getMe()
    }
}
