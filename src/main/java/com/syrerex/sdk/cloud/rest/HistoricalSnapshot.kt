/*
 * Models one snapshot taken during a session: its ids, the time since boot, and a Data payload.
 * The payload holds cavity and probe temperature readings, timer states and a notification, each
 * with an empty default.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.time.Duration

data class HistoricalSnapshot(
    @JsonProperty("snapshot_id")
    val id: Long,

    @JsonProperty("appliance_id")
    val applianceId: String,

    @JsonProperty("session_id")
    val sessionId: String,

    @JsonProperty("time_since_boot")
    @JsonDeserialize(using = MillisToDuration::class)
    val timeSinceBoot: Duration,

    @JsonProperty("data")
    val data: Data
) {
    /**
     * Notification uses a field-targeted deserializer, while the other annotated properties use
     * the default annotation target.
     */
    data class Data(
        @JsonProperty("cavity_status")
        val cavities: List<TemperatureStatus> = emptyList(),

        @JsonProperty("probe_status")
        val probes: List<TemperatureStatus> = emptyList(),

        @JsonProperty("notification")
        @field:JsonDeserialize(using = StringToSnapshotNotification::class)
        val notification: Notification = Notification.EMPTY,

        @JsonProperty("timer_status")
        val timers: List<TimerStatus> = emptyList(),
    ) {
        /**
         * jsonValue holds each constant's wire string; EMPTY carries null because it stands for no
         * notification, and it is Data's default.
         */
        enum class Notification(val jsonValue: String?) {
            EMPTY(null),
            TIMER_STARTED("timer_started"),
            TIMER_COMPLETE("timer_complete"),
            TIMER_CANCELED("timer_canceled")
        }

        /**
         * One reading, shared by the cavity and probe lists; index tells entries within a list
         * apart.
         */
        data class TemperatureStatus(
            @JsonProperty("index")
            val index: Int,

            @JsonProperty("temperature")
            val temperature: Int
        )

        /**
         * duration goes through the same MillisToDuration deserializer as the snapshot's
         * timeSinceBoot.
         */
        data class TimerStatus(
            @JsonProperty("duration")
            @JsonDeserialize(using = MillisToDuration::class)
            val duration: Duration,

            @JsonProperty("id")
            val id: Int,

            @JsonProperty("index")
            val index: Int
        )
    }
}
