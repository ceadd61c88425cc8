/*
 * Wraps showing the fragment's loading indicator as a suspend call; the collector argument goes
 * unused.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.ScheduleMission
import kotlinx.coroutines.flow.FlowCollector

class OnClickShowLoading(private val fragment: TaskFragment) {
    suspend operator fun invoke(it: FlowCollector<ScheduleMission>) {
        fragment.showLoading()
    }
}
