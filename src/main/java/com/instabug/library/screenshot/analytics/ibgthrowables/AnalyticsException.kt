/*
 * Exception for analytics failures that wraps a message and a nullable cause.
 */
package com.instabug.library.screenshot.analytics.ibgthrowables

internal class AnalyticsException(message : String, cause: Throwable?) : Exception(message, cause)
