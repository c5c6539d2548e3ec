/*
 * Wraps one description text as a serializable message.
 */
package com.syrerex.sdk.cloud.logging

import kotlinx.serialization.Serializable

@Serializable
data class LogEventMessage(val description: String)
