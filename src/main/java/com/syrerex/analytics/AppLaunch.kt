package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `app_launch` event.
 */
@Serializable
data class AppLaunch(
    @SerialName("is_first_launch") val isFirstLaunch: Boolean
) : AnalyticsPayload("app_launch", requiresOptIn = false)
