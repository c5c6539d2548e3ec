/*
 * Device recognised from manufacturer data. rssi is private, yet as a data-class constructor
 * property it still counts in equality.
 */
package com.syrerex.common.pairing

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

data class ScannedAppliance(
    override val bleAddress: String,
    override val isConnectable: Boolean,
    override val model: ApplianceModel,
    override val info: ApplianceInfo?,
    override val name: String,
    private val rssi: Int,
    override val sku: String?,
) : ScannedDevice()
