/*
 * Abstract base for monitoring failures; it exposes a public code string alongside the message and
 * cause.
 */
package com.instabug.library.sessionreplay.monitoring

abstract class MonitoringException(val code : String, message : String, cause: Throwable?) : Exception(message, cause)
