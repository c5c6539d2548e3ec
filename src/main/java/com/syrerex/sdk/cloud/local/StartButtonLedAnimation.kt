/*
 * Converts an LED animation message into its outgoing form, logs both, and sends it over the HMI
 * channel.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.local.LocalApplianceController.Companion.LOG

internal suspend fun startButtonLedAnimation(
    message: LedAnimationMessage,
    controller: LocalApplianceController
) {
    val outgoingMessage = message.toOutgoingMessage()
    LOG.d { "sending $message as $outgoingMessage" }
    controller.hmiMessaging.send(outgoingMessage)
}
