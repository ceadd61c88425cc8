/*
 * Sets up the shared Amplitude instance with the resource API key and COPPA control enabled, then
 * logs each message as an event name.
 */
package com.jalralia.popopoint.utils

import android.content.Context

import com.amplitude.api.Amplitude
import com.jalralia.popopoint.R

class AmplitudeUtilService: UtilInit, UtilLog {

    override fun init(context: Context){
        Amplitude.getInstance().initialize(context, context.getString(R.string.ampitude_api_key))
        Amplitude.getInstance().enableCoppaControl()

    }

    override fun log(msg: String, context: Context) {
        Amplitude.getInstance().logEvent(msg)

    }
}
