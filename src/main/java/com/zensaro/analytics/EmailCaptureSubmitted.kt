/*
 * Serializable payload with no fields of its own that passes the event name
 * email_capture_submitted to AnalyticsPayload.
 */
package com.zensaro.analytics

import kotlinx.serialization.Serializable

@Serializable
class EmailCaptureSubmitted : AnalyticsPayload("email_capture_submitted")
