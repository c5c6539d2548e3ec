package com.zensaro.appliance

import com.zensaro.AppliancePairing
import com.zensaro.recipe.data.ApplianceInfo

/**
 * Goes through the private builder, so pairing-built info never carries timestamps, owner or
 * cooking ids, recipes or favourites.
 */
internal fun AppliancePairing.createApplianceInfo(sku: String): ApplianceInfo {
    return buildApplianceInfo(sku)
}

/**
 * Builds an [ApplianceInfo] locally from the pairing's name and model, with no timestamps, ids or favourites.
 */
private fun AppliancePairing.buildApplianceInfo(sku: String): ApplianceInfo {
    return ApplianceInfo(
        nickname = displayName,
        deviceName = model.deviceModel,
        registeredName = null,
        platform = model.platform,
        sku = sku,
        timeCreated = null,
        timeUpdated = null,
        joulesUuid = null,
        ownerUuid = null,
        cookingUuid = null,
        recipes = emptyList(),
        favoriteGrillTools = emptyList(),
        favoriteCookSettings = emptyList()
    )
}
