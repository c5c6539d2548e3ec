package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

/**
 * UI state for the offline-appliance card.
 */
data class OfflineApplianceTileModel(
    override val applianceId: String,
    private val model: ApplianceModel,
    override val displayName: String,
    override val info: ApplianceInfo?,
    val isRescueOrRequiredOtaRunning: Boolean,
    val otaProgress: Float?,
) : ApplianceTile
