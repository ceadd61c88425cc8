package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.MissionBasicInfo

import kotlinx.coroutines.flow.FlowCollector

class FetchMissionsHideLoading(private val fragment: TaskFragment) {
    /**
     * The non-null Throwable fits a Flow catch action. Nothing is emitted or rethrown here.
     */
    suspend operator fun invoke(collector: FlowCollector<List<MissionBasicInfo>>, e: Throwable) {
        fragment.hideLoading()
    }
}
