/*
 * Sends tracking requests through the repository and passes fragment events back as one-shot
 * LiveData. ecTrace runs in viewModelScope, so collection stops when the ViewModel is cleared, and
 * its success and failure results are only logged. currentDateTime supplies a formatted local
 * timestamp.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.ECWebViewFragment
import com.jalralia.popopoint.model.ECTrackReq
import com.jalralia.popopoint.repo.ECTraceRepo
import com.jalralia.popopoint.utils.SingleEvent

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class ECWebViewViewModel(private val ecTraceRepo: ECTraceRepo) : ViewModel() {

    private var _eventStatus = MutableLiveData<SingleEvent<ECWebViewFragment.Event>>()

    val eventStatus: LiveData<SingleEvent<ECWebViewFragment.Event>>
        get() = _eventStatus

    fun ecTrace(ecTrackReq: ECTrackReq) {
        Timber.e(">>>>>>>>>>>>>>> ecTrace Post Body${ecTrackReq}")
        viewModelScope.launch {
            // The onStart and catch blocks are empty, so an exception from the flow ends
            // collection without being logged.
            ecTraceRepo.ecTracks(ecTrackReq).onStart {

            }.catch {

            }.collect {
                when (it) {
                    is Resource.Success -> {
                        Timber.d(">>>>>>>>>>>>>>> ecTrace send complete${it.value}")
                    }
                    is Resource.Failure -> {
                        Timber.e(">>>>>>>>>>>>>>> ecTrace Failed ${it.errorCode} ${it.errorMessage}")
                    }
                }
            }
        }
    }

    fun actionEvent(event: ECWebViewFragment.Event) {
        // postValue lets any thread raise an event; if several are posted before the main thread
        // dispatches, only the last is delivered.
        _eventStatus.postValue(SingleEvent(event))
    }

    /**
     * Uses the system default zone, a 24-hour clock and no fraction of a second.
     */
    fun currentDateTime(): String {
        val myFormatDate = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        return LocalDateTime.now().format(myFormatDate)
    }
}
