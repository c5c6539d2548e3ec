/*
 * Describes one recorded appliance session read from JSON. The MillisToDuration, MillisToInstant
 * and StringToInstant deserializers produce its java.time fields from the raw values.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.time.Duration
import java.time.Instant

/**
 * timestamp is the only nullable time field, so it can be null while created and updated must
 * always hold an Instant.
 */
data class HistoricalSession (
    @JsonProperty("appliance_id") val applianceId: String,
    @JsonProperty("session_id") val sessionId: String,
    @JsonProperty("boot_count") val bootCount: Long,
    @JsonProperty("time_since_boot") @JsonDeserialize(using = MillisToDuration::class) val timeSinceBoot: Duration,
    @JsonProperty("timestamp") @JsonDeserialize(using = MillisToInstant::class) val timestamp: Instant?,
    @JsonProperty("created_at") @JsonDeserialize(using = StringToInstant::class) val created: Instant,
    @JsonProperty("updated_at") @JsonDeserialize(using = StringToInstant::class) val updated: Instant
)
