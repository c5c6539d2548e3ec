/*
 * Base for sequenced incoming responses that also record the appliance message format version.
 */
package com.syrerex.sdk.cloud.ble

internal sealed class IncomingResponseMessage(
    name: String,
    val applianceMsgVersion: Int
) : IncomingSequencedMessage(name)
