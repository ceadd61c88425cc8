/*
 * Describes a mission execution where only start_date is required; the rest default to a point
 * reward, the completed-rewarded status and one default SubMission.
 */
package com.jalralia.popopoint.model

import com.jalralia.popopoint.enum_.MissionStatus

data class ExecuteMissionRequest(
    val reward_type: String = "point",
    val start_date: String,
    val status: String = MissionStatus.COMPLETE_REWARDED.value,
    val sub_missions: List<SubMission> = listOf(SubMission())
)
