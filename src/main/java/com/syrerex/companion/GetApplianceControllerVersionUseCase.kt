package com.syrerex.companion

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * flatMapLatest drops the previous repository's history whenever the observed repository changes
 * or becomes null.
 */
class GetApplianceControllerVersionUseCase {

	/**
	 *	Observes the active version of the Appliance.
	 *	If there is no repository for the appliance, nothing is emitted.
	 */
	fun observeControllerVersion(applianceId: String): Flow<String?> =
		ApplianceRepositories.instance
			.observe(applianceId)
			.flatMapLatest { repo ->
				repo?.observeHistory() ?: emptyFlow()
			}
}
