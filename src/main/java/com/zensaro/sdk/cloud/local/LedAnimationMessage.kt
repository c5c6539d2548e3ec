/*
 * Builds a control message asking the appliance to animate button LEDs. It sends the request type
 * byte followed by one bitmask byte made from the chosen button indices.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType
import kotlin.math.pow

data class LedAnimationMessage(
    val buttonIndices: List<Int>
) {
    fun toUnixMessage(): OutgoingUnixSocketMessage {
        // Each button index sets its own bit in the mask
        val intValue = buttonIndices.sumBy { 2.0.pow(it).toInt() }
        val bytes = byteArrayOf(
            LocalApplianceControlMessageType.BUTTON_LED_ANIMATION_REQUEST.value,
            intValue.toByte()
        )
        return OutgoingUnixSocketMessage(
            type = UnixSocketMessageType.Control.instance,
            data = bytes
        )
    }
}
