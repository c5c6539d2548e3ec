package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.recipe.data.ApplianceInfo

/**
 * What every tile model holds: the appliance id, the name shown on the tile and the appliance
 * info (null until it is known).
 */
interface ApplianceTile {
    val applianceId: String
    val displayName: String
    val info: ApplianceInfo?
}
