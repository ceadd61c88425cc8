/*
 * Builds the lambdas that two mission flows plug into Flow's onStart, onCompletion, onError and
 * collect stages: one fetches the mission list, the other accepts a schedule mission. Each lambda
 * creates a new action object every time it runs and invokes it with its receiver collector and,
 * where the stage passes one, the throwable or value, so no action state carries over between
 * runs. Only the fetch collector is bound to a brand ID, captured when its lambda is built.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.model.ScheduleMission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// The flow steps TaskFragment hands to its mission flows, each run through its action class.

internal fun fetchMissionsOnStart(fragment: TaskFragment): suspend FlowCollector<List<MissionBasicInfo>>.() -> Unit =
    { FetchMissionsShowLoading(fragment)(this) }

/**
 * The throwable is null when the flow completed normally, as onCompletion passes it.
 */
internal fun fetchMissionsOnCompletion(fragment: TaskFragment): suspend FlowCollector<List<MissionBasicInfo>>.(Throwable?) -> Unit =
    { FetchMissionsHideLoading(fragment)(this, it) }

internal fun fetchMissionsOnError(fragment: TaskFragment): suspend FlowCollector<List<MissionBasicInfo>>.(Throwable) -> Unit =
    { FetchMissionsHandleError(fragment)(this, it) }

internal fun fetchMissionsCollector(fragment: TaskFragment, brandID: String): suspend (List<MissionBasicInfo>) -> Unit =
    { MissionFetcher(fragment, brandID)(it) }

internal fun acceptMissionOnStart(fragment: TaskFragment): suspend FlowCollector<ScheduleMission>.() -> Unit =
    { AcceptMissionShowLoading(fragment)(this) }

internal fun acceptMissionOnCompletion(fragment: TaskFragment): suspend FlowCollector<ScheduleMission>.(Throwable?) -> Unit =
    { AcceptMissionHideLoading(fragment)(this, it) }

internal fun acceptMissionOnError(fragment: TaskFragment): suspend FlowCollector<ScheduleMission>.(Throwable) -> Unit =
    { AcceptMissionHandleError(fragment)(this, it) }

/**
 * Needs no fragment, unlike the other steps.
 */
internal fun acceptMissionCollector(): suspend (ScheduleMission) -> Unit = { AcceptMissionItem()(it) }

// A tapped schedule mission runs in the coroutine the fragment launches for it.
internal fun missionClickBlock(task: ScheduleMission, fragment: TaskFragment): suspend CoroutineScope.() -> Unit =
    { fragment.runScheduleMission(task) }

/**
 * Runs the loading step at once on the given collector rather than returning a lambda for a later
 * stage.
 */
internal suspend fun FlowCollector<ScheduleMission>.showLoadingOnStart(fragment: TaskFragment) =
    OnClickShowLoading(fragment)(this)
