/*
 * Serves task and mission data to callers. A brand comes from the local brandDao, and every other
 * method sends the saved bearer token with an api call. Task calls run through safeApiCall and
 * return its Resource wrapped in a SingleEvent. Mission calls return cold flows that emit a single
 * response.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.data.BrandDao
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.ExecuteMissionRequest
import com.jalralia.popopoint.model.LineTaskDetail
import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.Tasks
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TaskRepo(
    private val brandDao: BrandDao
) : BaseRepo() {

    /**
     * Reads only from the local brandDao, so it needs no bearer token and makes no network call.
     */
    suspend fun getBrand(id: String): Brand {
        return brandDao.getBrand(id)
    }

    suspend fun getTask(id: Int): SingleEvent<Resource<Task>> {
        // The token is read inside the lambda on each call, so a token saved after this repo was
        // built is still used.
        return SingleEvent(safeApiCall {
            val bearer = SharedPreferenceUtils.bearerToken
            api.getTask(
                bearer,
                id
            )
        })
    }

    suspend fun getTasks(
        type: String,
        brandId: String?,
        page: String
    ): SingleEvent<Resource<Tasks>> {
        return SingleEvent(safeApiCall {
            val bearer = SharedPreferenceUtils.bearerToken
            // A null brandId is passed to the api unchanged.
            api.getTasks(
                bearer,
                type,
                brandId,
                page
            )
        })
    }

    suspend fun getLineTaskDetail(id: Int): SingleEvent<Resource<LineTaskDetail>> {
        return SingleEvent(safeApiCall {
            val bearer = SharedPreferenceUtils.bearerToken
            api.getLineTaskDetail(
                bearer,
                id
            )
        })
    }

    suspend fun event(event: String): SingleEvent<Resource<Unit>> {
        return SingleEvent(safeApiCall {
            val bearer = SharedPreferenceUtils.bearerToken
            api.event(
                bearer,
                event
            )
        })
    }

    /**
     * This flow is cold, so the token is read and the request sent only when a collector starts,
     * and again on each new collection. Because safeApiCall is not used here, an exception from
     * api reaches the collector.
     */
    suspend fun fetchMissions(): Flow<List<MissionBasicInfo>> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.fetchMissions(bearer))
    }

    suspend fun fetchCommonMission(missionID: String): Flow<CommonMission> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.fetchCommonMission(bearer, missionID))
    }

    suspend fun fetchScheduleMission(missionID: String): Flow<ScheduleMission> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.fetchScheduleMission(bearer, missionID))
    }

    /**
     * Accepting a mission emits the updated ScheduleMission, the same type that
     * fetchScheduleMission emits.
     */
    suspend fun acceptMission(missionID: String): Flow<ScheduleMission> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.acceptMission(bearer, missionID))
    }

    suspend fun executeCommonMission(missionID: String, body: ExecuteMissionRequest): Flow<CommonMission> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.executeCommonMission(bearer, missionID, body))
    }

    /**
     * Like executeCommonMission, but the response is read as a ScheduleMission, so callers must
     * pick the method that matches the mission's kind.
     */
    suspend fun executeScheduleMission(missionID: String, body: ExecuteMissionRequest): Flow<ScheduleMission> = flow {
        val bearer = SharedPreferenceUtils.bearerToken
        emit(api.executeScheduleMission(bearer, missionID, body))
    }
}
