/*
 * Carries an appliance serial number as text, decoding it from raw bytes as UTF-8 when built from
 * a byte array.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingSerialNumberMessage(val serialNumber: String): IncomingBleMessage("IncomingSerialNumberMessage")
{
	constructor(data: ByteArray): this(String(data, Charsets.UTF_8))

	companion object

	override fun toString(): String {
		return "IncomingSerialNumberMessage(serialNumber='$serialNumber')"
	}
}
