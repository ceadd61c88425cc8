/*
 * Posts an EC track request with the stored bearer token, returning the result as a one-value
 * flow.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.ECTrackReq
import com.jalralia.popopoint.model.FirstOfferReward
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ECTraceRepo : BaseRepo() {
    suspend fun ecTracks(
      ecTrackReq: ECTrackReq
    ): Flow<Resource<List<FirstOfferReward>>> = flow {
        // The call runs only on collection, once per collector.
        emit(safeApiCall {
            api.ecTracks(SharedPreferenceUtils.bearerToken, ecTrackReq
            )
        })
    }
}
