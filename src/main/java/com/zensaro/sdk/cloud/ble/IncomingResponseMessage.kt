/*
 * Base for sequenced incoming responses that also record the appliance message version.
 */
package com.zensaro.sdk.cloud.ble

internal sealed class IncomingResponseMessage(commandName: String, val applianceMsgVersion: Int): IncomingSequencedMessage(commandName)
