package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.ScheduleMission

/**
 * Holds no state. The suspend signature fits a Flow collect action.
 */
class AcceptMissionItem {
    // The accepted mission is collected without further handling.
    suspend operator fun invoke(mission: ScheduleMission) {
    }
}
