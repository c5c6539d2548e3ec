package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This object defines a schema for the "EmailCaptureSubmitted" analytics events. This event is emitted when a user
 * submits their email.
 *
 * @property email The user-submitted email address.
 */

@Serializable
data class EmailCaptureSubmitted(
    @SerialName("email_address") val email: String
) : AnalyticsPayload("email_capture_submitted")
