/*
 * Serializable record that pairs one device's identity, software and locale details with a batch
 * of log lines, and maps each property to its own snake_case JSON key.
 */
package com.syrerex.sdk.cloud.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only companionId, companionModel and eventSource have no default, and logEvents is a mutable
 * list so lines can be appended after construction; companionSerial is deprecated, while serial
 * has its own key.
 */
@Serializable
data class CompanionLogData(
    @SerialName("device_id")
    val companionId: String,
    @SerialName("device_model")
    val companionModel: String,
    @Deprecated("Deprecated")
    @SerialName("device_serial")
    val companionSerial: String = "",
    @SerialName("serial")
    val serial: String = "",
    @SerialName("device_software")
    val companionVersion: String = "",
    @SerialName("device_os")
    val companionOS: String = "",
    @SerialName("device_os_version")
    val companionOSVersion: String = "",
    @SerialName("device_country")
    val deviceCountry: String = "",
    @SerialName("device_language")
    val deviceLanguage: String = "",
    @SerialName("event_source")
    val eventSource: LogEventSource,
    @SerialName("log_lines")
    val logEvents: MutableList<LogEventData> = mutableListOf(),
)
