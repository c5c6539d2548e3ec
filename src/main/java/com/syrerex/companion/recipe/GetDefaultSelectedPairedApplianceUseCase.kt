/*
 * Picks the appliance to preselect for a recipe. It reads one snapshot of the paired-appliance
 * stream, keeps the appliances whose platform the recipe lists, and prefers a connected one.
 */
package com.syrerex.companion.recipe

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.isConnected
import com.syrerex.recipe.Recipe
import kotlinx.coroutines.flow.first

class GetDefaultSelectedPairedApplianceUseCase(
    private val getDisplayablePairedAppliancesUseCase: GetPairedAppliancesForRecipeDimensionSelection,
) {
    suspend fun getDefaultSelected(recipe: Recipe): DisplayablePairedAppliance? {
        // Only the first emission is awaited. An appliance with null info or null platform is
        // excluded.
        val all = getDisplayablePairedAppliancesUseCase.observePairedAppliances().first().orEmpty()
            .filter { it.info?.platform?.let(recipe.platforms::contains) ?: false }
        val ready = all.filter { it.isConnected() }

        logger.debug { " ready: ${ready.firstOrNull()} all: ${all.firstOrNull()}" }

        // Falls back to the first matching appliance when none is connected. Returns null when
        // nothing matches.
        return ready.firstOrNull() ?: all.firstOrNull()
    }

    companion object {
        private val logger: KmLog = logging()
    }
}
