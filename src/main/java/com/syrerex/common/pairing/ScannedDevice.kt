/*
 * Fields shared by all scanned-device results; because the class is sealed, a when over its
 * subclasses can be exhaustive.
 */
package com.syrerex.common.pairing

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

sealed class ScannedDevice {
    abstract val bleAddress: String
    abstract val isConnectable: Boolean
    abstract val model: ApplianceModel
    abstract val info: ApplianceInfo?
    abstract val name: String
    abstract val sku: String?
}
