/*
 * Shows the fragment's loading indicator when a MissionBasicInfo list flow starts, shaped as a
 * Flow onStart action that emits nothing.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.MissionBasicInfo

import kotlinx.coroutines.flow.FlowCollector

class FetchMissionsShowLoading(private val fragment: TaskFragment) {
    suspend operator fun invoke(collector: FlowCollector<List<MissionBasicInfo>>) {
        fragment.showLoading()
    }
}
