/*
 * Sends a cypher for an offline redeem check, with the stored bearer token as authentication.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class OffLineRepo: BaseRepo() {
    /**
     * The Unit result carries no payload beyond its Resource wrapper.
     */
    suspend fun check(cypher: String): SingleEvent<Resource<Unit>> {
        return SingleEvent(
            safeApiCall {
                api.offlineRedeemCheck(SharedPreferenceUtils.bearerToken, cypher = cypher)
            })
    }

}
