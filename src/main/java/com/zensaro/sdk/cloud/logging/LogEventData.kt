/*
 * Serializable record of one logged event, with SerialName mapping its Kotlin properties to the
 * JSON keys.
 */
package com.zensaro.sdk.cloud.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Event type defaults to the LOG name, while tag and severity default to empty strings.
 */
@Serializable
data class LogEventData(
    @SerialName("session") val appSessionId: String,
    val sequence: Long,
    @SerialName("timestamp") val timeStampSecs: Long,
    @SerialName("local_time") val localTimeStamp: String,
    @SerialName("event") val logMessage: String,
    @SerialName("event_type") val eventType: String = LogEventType.LOG.name,
    @SerialName("log_tag") val logTag: String = "",
    @SerialName("log_severity") val logSeverity: String = ""
)
