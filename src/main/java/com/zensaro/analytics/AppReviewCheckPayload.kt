/*
 * Payload app_review_check records one review check: the happiness verdict, its HappyUserMetrics,
 * the time since the last prompt and prompt eligibility, each under a snake_case key.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReviewCheckPayload(
    @SerialName("is_happy_user")
    val isHappyUser: Boolean,
    @SerialName("happy_user_metrics")
    val happyUserMetrics: HappyUserMetrics,
    @SerialName("time_since_last_prompt")
    val timeSinceLastPrompt: Long,
    @SerialName("user_is_eligible_for_prompt")
    val isUserEligibleForPrompt: Boolean,
) : AnalyticsPayload("app_review_check")
