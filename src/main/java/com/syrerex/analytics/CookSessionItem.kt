/*
 * Serializes a cook session sighting as a timestamp string plus an optional session id, which is
 * left out of the encoded output whenever it is null.
 */
package com.syrerex.analytics

import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
public data class CookSessionItem(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("cook_session_id") val cookSessionId: String? = null,
    @SerialName("datetime_seen") val dateTimeSeen: String
) {
    /**
     * Converts the Instant with ISO_INSTANT, so the stored string is UTC with a trailing Z.
     */
    public constructor(
        cookSessionId: String?,
        dateTimeSeen: Instant
    ) : this(
        cookSessionId = cookSessionId,
        dateTimeSeen = DateTimeFormatter.ISO_INSTANT.format(dateTimeSeen)
    )
}
