/*
 * Fetches notifications and registers a device push token through the inherited api, passing the
 * stored bearer token each time and wrapping the Resource from safeApiCall in a SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.NotificationResponse
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class NotificationRepo: BaseRepo() {
    suspend fun getNotifications(): SingleEvent<Resource<NotificationResponse>> {
        return SingleEvent(
            safeApiCall {
                api.getNotifications(SharedPreferenceUtils.bearerToken)
            })
    }

    suspend fun updatePushToken(pushToken: String): SingleEvent<Resource<Unit>> {
        return SingleEvent(
            safeApiCall {
                // The bearer token is read from SharedPreferenceUtils when the call runs; this
                // class keeps no copy.
                api.updatePushToken(SharedPreferenceUtils.bearerToken, pushToken)
            })
    }

}
