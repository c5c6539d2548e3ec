/*
 * Maps a cook-state JSON object onto Kotlin values: a required step id and progress, optional
 * elapsed and remaining times, and an optional list of actions, each with a message code and an
 * id-value label.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class CookStateData(
  @JsonProperty("step_id") val stepId: Int,

  @JsonProperty("progress")
  val progress: ProgressData,

  @JsonProperty("cook_time_elapsed")
  val cookTimeElapsed: Int?,

  @JsonProperty("cook_time_remaining")
  val cookTimeRemaining: Int?,

  @JsonProperty("actions")
  val actions: List<Action>?,
) {
  data class Action(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("message_code")
    val messageCode: Int,

    @JsonProperty("label")
    val labelData: Label
  ) {

    data class Label(
      @JsonProperty("id")
      val id: String,

      @JsonProperty("value")
      val value: String
    )
  }
}
