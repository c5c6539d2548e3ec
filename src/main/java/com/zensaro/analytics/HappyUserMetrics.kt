/*
 * Serializable summary that pairs a cook session count with a list of CookSessionItem entries,
 * both under snake_case keys.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HappyUserMetrics(
    @SerialName("cook_session_count") val cookSessionCount: Int,
    @SerialName("cook_sessions") val cookSessions: List<CookSessionItem>
)
