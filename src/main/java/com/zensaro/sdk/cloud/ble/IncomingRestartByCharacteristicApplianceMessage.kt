/*
 * Holds restart data received by characteristic as text; the byte-array constructor decodes the
 * raw bytes as UTF-8.
 */
package com.zensaro.sdk.cloud.ble

internal data class IncomingRestartByCharacteristicApplianceMessage(val data: String): IncomingBleMessage("IncomingRestartByCharacteristicApplianceMessage")
{
	constructor(data: ByteArray): this(String(data, Charsets.UTF_8))

	companion object

	override fun toString(): String {
		return "IncomingRestartByCharacteristicApplianceMessage(data=$data)"
	}
}
