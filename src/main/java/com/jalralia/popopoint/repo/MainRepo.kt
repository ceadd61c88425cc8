/*
 * Wraps API calls for the main screen and hands callers their results. Three of the four methods
 * send the bearer token from SharedPreferenceUtils, and three run the call through BaseRepo's
 * safeApiCall and wrap the Resource in a one-shot SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.HomeConfig
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import kotlinx.coroutines.flow.flow

class MainRepo: BaseRepo() {

    suspend fun getMainConfig(): SingleEvent<Resource<HomeConfig>> {
        return SingleEvent(safeApiCall { api.getMainConfig() })

    }

    suspend fun reward(nickname: String, gender: String, birthday: String) : SingleEvent<Resource<Unit>> {
        return SingleEvent(safeApiCall {
            api.reward(
                authorization = SharedPreferenceUtils.bearerToken,
                nickname = nickname,
                gender = gender,
                birthday = birthday
            )
        })
    }

    suspend fun scanInvoiceTask() = SingleEvent(safeApiCall { api.scanInvoiceTask(SharedPreferenceUtils.bearerToken) })

    /**
     * Returns a cold flow, so the request runs only when the flow is collected. It skips
     * safeApiCall, so any exception from the call reaches the collector.
     */
    suspend fun getFirstOfferReward() = flow { emit(api.getFirstOffer(SharedPreferenceUtils.bearerToken)) }
}
