/*
 * Follows the pairing found for a key to the repository registered under that pairing's id, and
 * switches each time the pairing changes.
 */
package com.syrerex.pairing

import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class GetApplianceRepositoryBySerialNumber(
    private val dispatcherProvider: DispatcherProvider,
    private val pairingBySerialNumber: GetAppliancePairingBySerialNumber,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun applianceFlowBySerialNumber(serialNumber: String) =
        pairingBySerialNumber.flowBySerialNumber(serialNumber)
            .flatMapLatest<AppliancePairing?, ApplianceRepository?> {
                // A missing pairing or id emits a single null instead of ending the stream.
                val id = it?.id ?: return@flatMapLatest flowOf(null)
                // flatMapLatest cancels the previous repository's flow, so an old repository stops
                // emitting once the pairing changes.
                ApplianceRepositories.instance.observe(id) ?: flowOf(null)
            }
            .flowOn(dispatcherProvider.default)

}
