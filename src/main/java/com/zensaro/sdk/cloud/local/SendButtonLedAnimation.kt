/*
 * Converts an LED animation message to its unix form, logs both forms when debug is enabled, and
 * sends the unix form through the controller's messaging.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.local.LocalApplianceController.Companion.LOG
import my.LogFlags

internal suspend fun sendButtonLedAnimation(
    message: LedAnimationMessage,
    controller: LocalApplianceController
) {
    val unixMessage = message.toUnixMessage()
    if (LogFlags.isDebugEnabled()) {
        LOG.b(LOG.e(), "sending $message as $unixMessage")
    }
    controller.messaging.send(unixMessage)
}
