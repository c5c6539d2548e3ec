/*
 * Holds one log record; each @SerialName sets its JSON key, and fields with defaults may be
 * missing from decoded input.
 */
package com.syrerex.sdk.cloud.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * eventType stores an enum constant's name as a string, LOG unless set, and the deprecated seconds
 * timestamp sits beside timestamp_ms.
 */
@Serializable
data class LogEventData(
    @SerialName("app_launch_count")
    val appLaunchCount: Long,

    @SerialName("session")
    val appSessionId: String,

    @SerialName("sequence")
    val sequence: Long,

    //timestamp
    @Deprecated("Deprecated field")
    @SerialName("timestamp")
    val timeStampSecs: Long,
    @SerialName("timestamp_ms")
    val timeStampMs: Long,
    @SerialName("local_time")
    val localTimeStamp: String,

    //information
    @SerialName("message")
    val logMessage: String = "",

    //add event information
    @SerialName("event")
    val analyticsEventJson: String? = null,
    @SerialName("event_type")
    val eventType: String = LogEventType.LOG.name,
    @SerialName("log_tag")
    val logTag: String = "",
    @SerialName("log_severity")
    val logSeverity: String = "",
)
