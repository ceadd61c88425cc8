/*
 * Runs a schedule mission from the task fragment. If the mission is still NEW, it is accepted
 * before the execution request is made. The fragment then collects the view model's result flow
 * and pushes each result into the adapter.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.enum_.MissionStatus
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.TaskBasicInfo
import com.jalralia.popopoint.utils.Util
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun TaskFragment.runScheduleMission(task: TaskBasicInfo) {
    // The cast throws ClassCastException if any other TaskBasicInfo subtype is passed.
    val taskDetail = task as ScheduleMission
    if (taskDetail.status == MissionStatus.NEW) {
        acceptMission(taskDetail.id)
    }

    taskViewModel.executeScheduleMission(taskDetail.id)
        .onStart {
            showLoadingOnStart(this@runScheduleMission)
        }
        .onCompletion {
            // This sits upstream of catch, so loading is hidden whether the flow completes or
            // fails.
            hideLoading()
        }
        .catch { error ->
            Util.apiErrorHandle(requireContext(), error, ::showDialog)
        }
        .collectLatest { result ->
            adapter.updateScheduleMission(result)
        }
}
