/*
 * Declares a single stateless incoming BLE message that holds no payload fields.
 */
package com.zensaro.sdk.cloud.ble

internal object IncomingLongReadResponseMessage : IncomingBleMessage("IncomingLongReadResponseMessage")
