/*
 * Defines one method for sending a TraceTool event with its content.
 */
package com.jalralia.popopoint.trace

/**
 * 发送日志
 * */
interface ITraceSend {

    fun logEvent(event: TraceTool.Event, content: TraceTool.EventContent)
}
