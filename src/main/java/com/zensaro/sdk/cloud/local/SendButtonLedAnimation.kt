/*
 * Converts an LED animation message to its outgoing form, logs both forms, and sends the result
 * over the controller's HMI messaging channel.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.local.LedAnimationMessage
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceController.Companion.LOG

internal suspend fun sendButtonLedAnimation(
    message: LedAnimationMessage,
    controller: LocalApplianceController
) {
    val unixMessage = message.toOutgoingMessage()
    LOG.d { "sending $message as $unixMessage" }
    // The Delivery returned by send is not read here.
    controller.hmiMessaging.send(unixMessage)
}
