/*
 * Payload app_launch, serializing isFirstLaunch as is_first_launch and passing false as
 * AnalyticsPayload's second argument.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppLaunch(
    @SerialName("is_first_launch")
    val isFirstLaunch: Boolean
) : AnalyticsPayload("app_launch", false)
