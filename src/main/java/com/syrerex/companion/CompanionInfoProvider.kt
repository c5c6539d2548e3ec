/*
 * Suspending source of the FujiCompanionInfo that GetCompanionInfoUseCase emits.
 */
package com.syrerex.companion

interface CompanionInfoProvider {

	suspend fun getCompanionInfo(): FujiCompanionInfo
}
