package com.zensaro.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Represents the custom payload of a single analytics event, not the event itself.
 */
@Serializable
public sealed class AnalyticsPayload(
    private val name: String,
    @Transient public val requiresOptIn: Boolean = true,
)
