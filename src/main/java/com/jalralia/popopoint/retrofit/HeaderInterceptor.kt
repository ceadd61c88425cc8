package com.jalralia.popopoint.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every API for JSON, which is how errors ({"message": ...}) and pages come back. An
 * Authorization header the call passes is left as it is.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
