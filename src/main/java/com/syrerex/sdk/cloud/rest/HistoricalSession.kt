/*
 * Models one session record from the history service; each property is bound to its snake_case
 * JSON key, and the time fields are converted by the deserializer classes named on them.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.time.Duration
import java.time.Instant

/**
 * Only timestamp is declared nullable, and no property has a default.
 */
data class HistoricalSession(
    @JsonProperty("appliance_id")
    val applianceId: String,

    @JsonProperty("session_id")
    val sessionId: String,

    @JsonProperty("boot_count")
    val bootCount: Long,

    @JsonProperty("time_since_boot")
    @JsonDeserialize(using = MillisToDuration::class)
    val timeSinceBoot: Duration,

    @JsonProperty("timestamp")
    @JsonDeserialize(using = MillisToInstant::class)
    val timestamp: Instant?,

    @JsonProperty("created_at")
    @JsonDeserialize(using = StringToInstant::class)
    val created: Instant,

    @JsonProperty("updated_at")
    @JsonDeserialize(using = StringToInstant::class)
    val updated: Instant
)
