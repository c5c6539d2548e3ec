/*
 * Non-portable appliance found from SiLabs advertisement data; unlike ScannedPortable, its sku may
 * be null, and rssi still takes part in equality.
 */
package com.syrerex.common.pairing

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

data class ScannedSiLabsAppliance(
    override val bleAddress: String,
    override val isConnectable: Boolean,
    override val model: ApplianceModel,
    override val info: ApplianceInfo?,
    override val name: String,
    private val rssi: Int,
    override val sku: String?,
    override val serial: String,
) : ScannedDevice(), ScannedSerialNumberDevice
