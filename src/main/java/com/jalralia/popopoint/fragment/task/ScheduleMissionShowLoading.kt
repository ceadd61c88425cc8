/*
 * Shows the fragment's loading indicator when a ScheduleMission flow starts, shaped as a Flow
 * onStart action that emits nothing.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.ScheduleMission

import kotlinx.coroutines.flow.FlowCollector

class ScheduleMissionShowLoading(private val fragment: TaskFragment) {
    suspend operator fun invoke(collector: FlowCollector<ScheduleMission>) {
        fragment.showLoading()
    }
}
