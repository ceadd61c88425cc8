/*
 * Hands an error from a flow of MissionBasicInfo lists to the shared API error handler, shaped as
 * a Flow catch action.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.utils.Util

import kotlinx.coroutines.flow.FlowCollector

class FetchMissionsHandleError(private val fragment: TaskFragment) {
    suspend operator fun invoke(collector: FlowCollector<List<MissionBasicInfo>>, e: Throwable) {
        // Nothing is emitted to the collector.
        Util.apiErrorHandle(fragment.requireContext(), e, fragment::showDialog)
    }
}
