/*
 * Declares a singleton incoming BLE message with no fields or parsing of its own.
 */
package com.syrerex.sdk.cloud.ble

internal object IncomingLongReadResponseMessage : IncomingBleMessage("IncomingLongReadResponseMessage") {

}
