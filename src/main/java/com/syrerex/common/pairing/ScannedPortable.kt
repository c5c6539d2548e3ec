/*
 * Portable found from SiLabs advertisement data, carrying a non-null sku and a serial number; its
 * private rssi still takes part in equality.
 */
package com.syrerex.common.pairing

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

data class ScannedPortable(
    override val bleAddress: String,
    override val isConnectable: Boolean,
    override val model: ApplianceModel,
    override val info: ApplianceInfo?,
    override val name: String,
    private val rssi: Int,
    override val sku: String,
    override val serial: String,
) : ScannedDevice(), ScannedSerialNumberDevice
