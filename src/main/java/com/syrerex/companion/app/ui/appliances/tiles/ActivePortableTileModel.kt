/*
 * Holds a smaller tile snapshot for a portable appliance: its identity plus battery, Bluetooth
 * link, cook targets and errors.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CookTargetInfo
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ErrorCode

/**
 * model is private, yet it still counts in equals, hashCode and copy.
 */
data class ActivePortableTileModel(
    override val applianceId: String,
    private val model: ApplianceModel,
    override val displayName: String,
    override val info: ApplianceInfo?,
    val batteryLevel: Int?,
    val bleConnectivity: ApplianceConnectivity,
    val cookTargetsInfo: List<CookTargetInfo>,
    val errors: List<ErrorCode>,
) : ApplianceTile
