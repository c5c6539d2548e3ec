/*
 * An outgoing message defined solely by its command name; other base settings default.
 */
package com.syrerex.sdk.cloud.ble

public class ReadOtaManifestMessage : OutgoingBleMessage(
    commandName = "ReadOtaManifestMessage"
) {
    public companion object
}
