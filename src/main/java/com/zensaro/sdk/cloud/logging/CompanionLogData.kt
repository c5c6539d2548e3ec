/*
 * Describes one companion device and the log lines sent with it as a serializable record whose
 * JSON keys use device_ names and log_lines.
 */
package com.zensaro.sdk.cloud.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only companionId and companionModel must be supplied; the other fields default to empty strings
 * and an empty list.
 */
@Serializable
data class CompanionLogData(
    @SerialName("device_id")
    val companionId: String,
    @SerialName("device_model")
    val companionModel: String,
    @SerialName("device_serial")
    val companionSerial: String = "",
    @SerialName("device_software")
    val companionVersion: String = "",
    @SerialName("device_os")
    val companionOS: String = "",
    @SerialName("device_os_version")
    val companionOSVersion: String = "",
    @SerialName("log_lines")
    val logEvents: List<LogEventData> = mutableListOf(),
)
