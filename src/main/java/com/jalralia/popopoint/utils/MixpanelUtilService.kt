/*
 * Sends log messages as Mixpanel events, each carrying the message under a "message" property with
 * a fixed event title. Both init and log obtain the client using a token from string resources.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.jalralia.popopoint.R
import org.json.JSONException
import org.json.JSONObject

class MixpanelUtilService : UtilInit, UtilLog {
    lateinit var mixpanel: MixpanelAPI
    override fun init(context: Context) {
        mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token))
    }

    @Throws(JSONException::class)
    override fun log(msg: String, context: Context) {
        val props = JSONObject()
        props.put("message", msg)
        // Fetching the instance again lets log work even if init was never called.
        mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token))
        mixpanel.track("Mixpanel Android Test Event Title", props)
    }
}
