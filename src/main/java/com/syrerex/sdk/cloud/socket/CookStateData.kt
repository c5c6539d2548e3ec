/*
 * Holds one cook-state snapshot as Jackson-mapped data classes: the current step id, progress,
 * optional elapsed and remaining cook times, and an optional list of actions, each with a message
 * code and a label.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

// Wrapper class for the cook state data
data class CookStateData(
    @field:JsonProperty("step_id")
    val stepId: Int,
    @field:JsonProperty("progress")
    val progress: ProgressData,
    @field:JsonProperty("cook_time_elapsed")
    val cookTimeElapsed: Int?,
    @field:JsonProperty("cook_time_remaining")
    val cookTimeRemaining: Int?,
    @field:JsonProperty("actions")
    val actions: List<Action>?
) {
    /**
     * The JSON key label maps to the property labelData.
     */
    data class Action(
        @field:JsonProperty("id")
        val id: String,
        @field:JsonProperty("message_code")
        val messageCode: Int,
        @field:JsonProperty("label")
        val labelData: Label
    ) {
        data class Label(
            @field:JsonProperty("id")
            val id: String,
            @field:JsonProperty("value")
            val value: String
        )
    }
}
