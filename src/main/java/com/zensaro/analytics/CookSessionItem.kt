/*
 * Serializable record of one cook session sighting: an optional session id and the time it was
 * seen, kept as text.
 */
package com.zensaro.analytics

import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CookSessionItem(
    @SerialName("cook_session_id") val cookSessionId: String?,
    @SerialName("datetime_seen") val dateTimeSeen: String
) {
    /**
     * Turns the Instant into an ISO_INSTANT string, which is in UTC and ends in Z.
     */
    constructor(
        cookSessionId: String?,
        dateTimeSeen: Instant
    ) : this(cookSessionId, DateTimeFormatter.ISO_INSTANT.format(dateTimeSeen))
}
