/*
 * Finds an appliance's display name among the displayable paired appliances, as a flow or as a
 * one-shot read.
 */
package com.zensaro.companion.appliance

import com.zensaro.appliance.ApplianceDisplayNameRepository
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GetApplianceDisplayNameUseCase(private val getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase) : ApplianceDisplayNameRepository {
	/**
	 * Emits null when no pairing id matches, and emits nothing again until the name changes.
	 */
	fun observeDisplayName(applianceId: String): Flow<String?> =
		getDisplayablePairedAppliancesUseCase
			.displayableAppliances
			.map { appliances -> appliances.find { it.pairing.applianceId == applianceId }?.bestDisplayName }
			.distinctUntilChanged()

	/**
	 * Suspends until the list first emits.
	 */
	override suspend fun getDisplayName(applianceId: String): String? = observeDisplayName(applianceId).first()
}
