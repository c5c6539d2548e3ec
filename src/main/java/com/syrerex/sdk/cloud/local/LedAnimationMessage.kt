/*
 * Builds the control message that asks the appliance to animate button LEDs: a type byte followed
 * by one bitmask byte naming the buttons.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType
import kotlin.math.pow

internal data class LedAnimationMessage(
    val buttonIndices: List<Int>,
) {
    fun toOutgoingMessage(): OutgoingUnixSocketMessage {
        // Adds 2^i for each index, so [0, 2] gives 1 + 4 = 5; a repeated index is added twice, and
        // only the low eight bits survive toByte.
        val ledValue = buttonIndices.fold(0) { acc, i -> acc + 2.0.pow(i).toInt() }
        return OutgoingUnixSocketMessage(
            type = UnixSocketMessageType.Control,
            value = byteArrayOf(
                LocalApplianceControlMessageType.BUTTON_LED_ANIMATION_REQUEST.value,
                ledValue.toByte(),
            ),
        )
    }
}
