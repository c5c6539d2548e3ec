package com.syrerex.companion.appliance

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.model.ApplianceSourcedValue
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull

/**
 * Resolves the grill serial number reported in an appliance's capabilities.
 *
 * Returns an empty string when no known serial is emitted.
 */
class GetGrillSerialUseCase(
    private val applianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
) {
    suspend operator fun invoke(applianceId: String): String = coroutineScope {
        // Waits for the first Known serial and skips null capabilities and other value kinds. An
        // empty string results only if the flow completes without one.
        applianceCapabilitiesUseCase(applianceId)
            .mapNotNull { it?.grillSerialNumber as? ApplianceSourcedValue.Known<String?> }
            .firstOrNull()
            ?.value
            .orEmpty()
    }

    companion object
}
