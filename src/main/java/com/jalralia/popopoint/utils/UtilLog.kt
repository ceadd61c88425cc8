/*
 * Contract for logging a message with a Context; implementations may throw JSONException.
 */
package com.jalralia.popopoint.utils

import android.content.Context

import org.json.JSONException

interface UtilLog {
    @Throws(JSONException::class)
    fun log(msg: String, context: Context)
}
