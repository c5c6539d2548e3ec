/*
 * A closed set of two event categories, each with a string name.
 */
package com.syrerex.sdk.cloud.logging

sealed class LogEventType(val name: String) {
    object ANALYTICS: LogEventType("ANALYTICS")
    object LOG: LogEventType("LOG")
}
