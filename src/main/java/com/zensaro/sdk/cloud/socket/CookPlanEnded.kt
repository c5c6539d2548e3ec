/*
 * Reports that an appliance's cook session ended, either completed or canceled.
 */
package com.zensaro.sdk.cloud.socket

/**
 * Indicates that cooking ended.
 */
data class CookPlanEnded(
        val sessionId: String,
        val type: Type,
        val fromApplianceId: String
) : IncomingApplianceMessage() {
    enum class Type {
        COMPLETED,
        CANCELED
    }
}
