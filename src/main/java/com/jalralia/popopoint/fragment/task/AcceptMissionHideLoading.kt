package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.ScheduleMission

import kotlinx.coroutines.flow.FlowCollector

class AcceptMissionHideLoading(private val fragment: TaskFragment) {
    /**
     * The Throwable, null on normal completion, fits a Flow onCompletion action. Nothing is emitted
     * or rethrown here.
     */
    suspend operator fun invoke(collector: FlowCollector<ScheduleMission>, e: Throwable?) {
        fragment.hideLoading()
    }
}
