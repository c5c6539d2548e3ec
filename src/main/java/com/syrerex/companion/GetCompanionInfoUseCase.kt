/*
 * Exposes the provider's suspending lookup as a cold, single-value flow.
 */
package com.syrerex.companion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCompanionInfoUseCase(private val companionInfoProvider: CompanionInfoProvider) {

	/**
	 * Each collector triggers a fresh lookup.
	 */
	fun observeCompanionInfo(): Flow<FujiCompanionInfo> = flow {
		emit(companionInfoProvider.getCompanionInfo())
	}
}
