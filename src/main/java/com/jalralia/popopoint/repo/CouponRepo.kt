/*
 * Offline coupon redemption as a cold Flow. The API call runs each time the flow is collected, and
 * its errors reach the collector because safeApiCall is not used.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.model.RedeemReward
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CouponRepo : BaseRepo() {
    suspend fun offlineRedeem(body: Map<String, String>): Flow<RedeemReward> = flow {
        emit(api.offlineRedeem(authorization = SharedPreferenceUtils.bearerToken, reqBody = body))
    }
}
