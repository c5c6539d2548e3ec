package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  `app_review_check` event.
 */
@Serializable
data class AppReviewCheckPayload(
    @SerialName("is_happy_user") val isHappyUser: Boolean,
    @SerialName("happy_user_metrics") val happyUserMetrics: HappyUserMetrics,
    @SerialName("time_since_last_prompt") val timeSinceLastPrompt: Long,
    @SerialName("user_is_eligible_for_prompt") val isUserEligibleForPrompt: Boolean
) : AnalyticsPayload(name = "app_review_check")
