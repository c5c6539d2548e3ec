/*
 * Maps a stream of repositories, any of which may be absent, to the pending-pairing state of the
 * current repository's firmware.
 */
package com.syrerex.pairing

import com.syrerex.ApplianceRepository
import com.syrerex.model.PendingPairing
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class LocalPairingConfirmationUseCase

@OptIn(ExperimentalCoroutinesApi::class)
private fun pendingPairingFlow(appliances: Flow<ApplianceRepository?>): Flow<PendingPairing> {
    // Each new repository replaces the previous firmware stream, and a null repository emits None
    // once.
    return appliances.flatMapLatest {
        it?.observeFirmware() ?: flowOf(PendingPairing.None)
    }
}
