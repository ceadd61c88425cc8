package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.ScheduleMission

import kotlinx.coroutines.flow.FlowCollector

class AcceptMissionHideLoading(private val fragment: TaskFragment) {
    /**
     * The non-null Throwable fits a Flow catch action. Nothing is emitted or rethrown here.
     */
    suspend operator fun invoke(collector: FlowCollector<ScheduleMission>, e: Throwable) {
        fragment.hideLoading()
    }
}
