/*
 * Holds a cook session count alongside the sessions; nothing here ties the count to the list size.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HappyUserMetrics(

    @SerialName("cook_session_count")
    val cookSessionCount: Int,

    @SerialName("cook_sessions")
    val cookSessions: List<CookSessionItem>
)
