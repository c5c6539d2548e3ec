package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.companion.nux.DeepLinkParams
import kotlinx.serialization.Serializable
import routes.NavRoute

sealed class Screens {

	/**
	 * Nullable arguments allow opening without a probe slot or appliance.
	 */
	@Serializable
	data class RecipeCategories(val probeSlotIndex: Int?, val applianceId: String?) : NavRoute

	@Serializable
	data class RecipeDetails(val id: String, val probeSlotIndex: Int?, val applianceId: String?, val callingContext: String?) : NavRoute

	@Serializable
	class PairToDiscoveredAppliance : NavClass()

	/**
	 * Every property of a serializable route must be serializable, so DeepLinkParams must be too.
	 */
	@Serializable
	data class PairToAppliance(
		val bleAddress: String,
		val deepLinkParams: DeepLinkParams?,
	) : NavRoute

}
