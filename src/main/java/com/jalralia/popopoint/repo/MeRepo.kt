/*
 * Fetches the Me record and posts a single boolean flag, each request carrying the bearer token
 * from SharedPreferenceUtils.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import org.json.JSONObject

class MeRepo : BaseRepo() {

    suspend fun getMe(): SingleEvent<Resource<Me>> {
        return SingleEvent(safeApiCall {
            api.getMe(
                authorization = SharedPreferenceUtils.bearerToken
            )
        })
    }

    suspend fun setMgmInvitedState(state: Boolean) {
        val obj = JSONObject().apply {
            put("mgm_invited_opened", state)
        }
        // The Resource from safeApiCall is dropped, so callers get no success or failure result.
        safeApiCall { api.updateMgmInvitedState(SharedPreferenceUtils.bearerToken, obj.toString()) }
    }

}
