/*
 * Wraps a TraceTool so screens can initialise it, log Firebase events and identify a user, and
 * implements ITraceSend by forwarding logEvent to trace.sendEvent.
 */
package com.jalralia.popopoint.viewModel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.jalralia.popopoint.trace.ITraceSend
import com.jalralia.popopoint.trace.TraceTool

class TraceToolViewModel(private val trace : TraceTool) : ViewModel(), ITraceSend{
    fun initTraceTool(ctx : Context) {
        trace.init(ctx)
    }

    fun firebaseLogEvent(event : String, bundle : Bundle? = null) {
        trace.firebaseLogEvent(event, bundle)
    }

    fun isTraceToolInit() : Boolean {
        return (trace.mTraceTool != null)
    }

    /**
     * Every step is skipped while trace.mTraceTool is null, so calling this before it is set
     * identifies nobody.
     */
    fun initTraceUserID(userToken : String) {
        trace.mTraceTool?.identify(userToken)
        trace.mTraceTool?.people?.identify(userToken)
        trace.mTraceTool?.flush()
    }

    override fun logEvent(
            event: TraceTool.Event,
            content: TraceTool.EventContent
    ) {
        trace.sendEvent(event, content)
    }
}
