/*
 * Closed set of event kinds, each carrying its stored type name.
 */
package com.zensaro.sdk.cloud.logging

sealed class LogEventType(val name: String) {
    object LOG : LogEventType("LOG")
    object ANALYTICS : LogEventType("ANALYTICS")
}
