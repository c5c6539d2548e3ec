/*
 * Payload app_review_prompt records a dice roll result together with whether the user will be
 * prompted, under snake_case keys.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReviewPromptPayload(
    @SerialName("dice_roll_result")
    val diceRollResult: Int,
    @SerialName("user_will_be_prompted")
    val userWillBePrompted: Boolean,
) : AnalyticsPayload("app_review_prompt")
