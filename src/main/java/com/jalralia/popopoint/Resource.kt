/*
 * Holds either a loaded value or a failure described by a network flag and an optional code and
 * message.
 */
package com.jalralia.popopoint

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorMessage: String?
    ) : Resource<Nothing>()
}
