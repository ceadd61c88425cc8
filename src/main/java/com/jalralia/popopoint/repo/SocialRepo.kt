/*
 * Sends Google token and social sign-in requests through the inherited api, running each call
 * inside safeApiCall and wrapping the Resource in a SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.GoogleAccessRequest
import com.jalralia.popopoint.model.GoogleAccessResponse
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class SocialRepo : BaseRepo() {

    suspend fun getGoogleAccessToken(googleAccessRequest: GoogleAccessRequest): SingleEvent<Resource<GoogleAccessResponse>> {
        return SingleEvent(safeApiCall {
            // Unlike the two login calls, this one sends no bearer token, only the request object.
            api.getGoogleAccessToken(googleAccessRequest)
        })
    }

    /**
     * The stored bearer token goes first, then the social access token; the Unit result carries no
     * payload.
     */
    suspend fun googleLogin(accessToken: String): SingleEvent<Resource<Unit>> {
        return SingleEvent(safeApiCall {
            api.googleLogin(
                SharedPreferenceUtils.bearerToken,
                accessToken
            )
        })
    }

    suspend fun facebookLogin(accessToken: String): SingleEvent<Resource<Unit>> {
        return SingleEvent(safeApiCall {
            api.facebookLogin(
                SharedPreferenceUtils.bearerToken,
                accessToken
            )
        })
    }

}
