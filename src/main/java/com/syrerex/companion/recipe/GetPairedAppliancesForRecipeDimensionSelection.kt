/*
 * Turns the displayable paired-appliance stream into a flow of lists for recipe dimension
 * selection.
 */
package com.syrerex.companion.recipe

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPairedAppliancesForRecipeDimensionSelection(
    private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
) {

    /**
     * Each upstream emission becomes one list through toList, so collectors see the source's
     * emission timing unchanged.
     */
    fun observePairedAppliances(): Flow<List<DisplayablePairedAppliance>> =
        getDisplayablePairedAppliancesUseCase.displayablePairedAppliances
            .map { it.toList() }
}
