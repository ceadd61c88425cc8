/*
 * Converts a Bundle into a JSONObject of stringified values, or null when the bundle is null or
 * empty.
 */
package com.jalralia.popopoint.trace

import android.os.Bundle

import org.json.JSONObject

object BundleToJsonObject {
    fun parse(bundle:Bundle?):JSONObject?{
        val json = JSONObject()
        val keys = bundle?.keySet()
        keys?.forEach {
            json.put(it,bundle?.get(it).toString())
        }
        return if (keys.isNullOrEmpty()) null else json
    }
}
