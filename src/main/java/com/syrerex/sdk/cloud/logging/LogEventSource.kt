/*
 * Names where a log event came from, serialized as appliance or companion.
 */
package com.syrerex.sdk.cloud.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LogEventSource {
    @SerialName("appliance")
    APPLIANCE,

    @SerialName("companion")
    COMPANION
}
