/*
 * Models a snapshot of an appliance's state within a session. The outer record carries identifiers
 * and time since boot, and the nested Data groups cavity and probe temperatures, timer states and
 * a notification. sessionId and applianceId match the fields of HistoricalSession, and
 * timeSinceBoot uses the same MillisToDuration deserializer.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.time.Duration

/**
 * Represents a historical snapshot of an appliance's state within a session.
 */
data class HistoricalSnapshot(
    @JsonProperty("snapshot_id") val id: Long,
    @JsonProperty("appliance_id") val applianceId: String,
    @JsonProperty("session_id") val sessionId: String,
    @JsonProperty("time_since_boot") @JsonDeserialize(using = MillisToDuration::class) val timeSinceBoot: Duration,
    @JsonProperty("data") val data: Data
) {
    /**
     * Each field has a default: empty lists for the statuses and Notification.EMPTY for the
     * notification.
     */
    data class Data(
        @JsonProperty("cavity_status") val cavities: List<TemperatureStatus> = listOf(),
        @JsonProperty("probe_status") val probes: List<TemperatureStatus> = listOf(),
        @JsonProperty("notification") @JsonDeserialize(using = StringToSnapshotNotification::class) val notification: Notification = Notification.EMPTY,
        @JsonProperty("timer_status") val timers: List<TimerStatus> = listOf(),
    ) {
        /**
         * Used by both cavities and probes; index tells entries apart within each list.
         */
        data class TemperatureStatus(
            @JsonProperty("index") val index: Int,
            @JsonProperty("temperature") val temperature: Int,
        )

        /**
         * duration uses the same MillisToDuration deserializer as timeSinceBoot, and id and index
         * are separate integers.
         */
        data class TimerStatus(
            @JsonProperty("duration") @JsonDeserialize(using = MillisToDuration::class) val duration: Duration,
            @JsonProperty("id") val id: Int,
            @JsonProperty("index") val index: Int,
        )

        /**
         * jsonValue holds the string each constant stands for; notification is read through
         * StringToSnapshotNotification rather than by enum constant name.
         */
        enum class Notification(val jsonValue: String?) {
            /**
             * EMPTY has a null jsonValue, so it has no string form and serves as the default
             * notification.
             */
            EMPTY(null),
            TIMER_STARTED("timer_started"),
            TIMER_COMPLETE("timer_complete"),
            TIMER_CANCELED("timer_canceled"),

        }
    }
    
}
