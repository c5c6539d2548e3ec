/*
 * An OutgoingBleMessage subclass that supplies just its command name, plus an empty companion.
 */
package com.syrerex.sdk.cloud.ble

public class ReadOtaVersionVector : OutgoingBleMessage(
    commandName = "ReadOtaVersionVector"
) {
    public companion object
}
