package com.zensaro.sdk.cloud.socket

/**
 * Contains an acknowledgment for a request, and whether the request was
 * successful or gave an error.
 */
data class Acknowledgement(val status: Status, val requestId: Long, val fromApplianceId: String) : IncomingApplianceMessage() {
    /**
     * UNKNOWN is the only value that names no specific outcome; SUCCESS is the only value
     * reporting success.
     */
    enum class Status {
        SUCCESS,
        NOT_ALLOWED,
        INVALID_REQUEST,
        NOT_READY,
        CLEANING,
        DOOR_OPEN,
        PREHEAT_WARNING_PROBE_DETECTED,
        PREHEAT_WARNING_FOOD_PRESENT_AND_PROBE_DETECTED,
        PREHEAT_WARNING_FOOD_PRESENT,
        NO_FOOD_IN_OVEN,
        UNKNOWN
    }
}
