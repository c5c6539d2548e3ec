/*
 * Sealed base for analytics events; each subclass supplies its event name and opt-in requirement.
 */
package com.syrerex.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * requiresOptIn is transient, so it is omitted from serialized output and defaults to true.
 */
@Serializable
sealed class AnalyticsPayload(
    val name: String,
    @Transient
    val requiresOptIn: Boolean = true
)
