/*
 * Base for repositories that call the API. safeApiCall runs a call on the IO dispatcher and
 * converts any thrown error into Resource.Failure instead of rethrowing it. Subclasses therefore
 * always get a Resource back.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.retrofit.ApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException

abstract class BaseRepo : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so a module that provides ApiInterface must be
     * loaded before any call.
     */
    val api by inject<ApiInterface>()

    suspend fun <T> safeApiCall(
        apiCall: suspend () -> T
    ): Resource<T> {
        // Running on Dispatchers.IO keeps blocking network and body reads off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(apiCall())
            } catch (throwable: Throwable) {
                Timber.d("BaseRepo Error: $throwable")
                when (throwable) {
                    is HttpException -> {
                        try {
                            val error = throwable.response()?.errorBody()?.string()
                            // Expects an error body such as {"message": "..."}. A missing body,
                            // non-JSON text or a missing key throws and falls to the fixed message
                            // below, which keeps the HTTP code.
                            val message = JSONObject(error).getString("message")
                            Resource.Failure(false, throwable.code(), message)
                        } catch (e: Exception) {
                            Resource.Failure(false, throwable.code(), "JSONParse Server message error")
                        }
                    }
                    is SocketTimeoutException -> {
                        Resource.Failure(false, null, "Timeout")
                    }
                    is ConnectException -> {
                        // A refused connection is reported as code 500 with no message.
                        Resource.Failure(false, 500, null)
                    }
                    else -> {
                        // This is the only branch that sets the first flag to true, with neither a
                        // code nor a message.
                        Resource.Failure(true, null, null)
                    }
                }
            }
        }
    }
}
