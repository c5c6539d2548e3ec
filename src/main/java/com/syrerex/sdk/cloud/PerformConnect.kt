package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun BtlePairingController.performConnectFlow(
    repository: BleConnectionRepository,
    request: BtlePairingController.PairingRequest,
    appliance: BleAppliance,
) {
  try {
    // One 60-second budget (60,000 ms) covers all state changes together, not each one separately.
    withTimeout(TimeUnit.SECONDS.toMillis(60L)) {
      appliance.stateFlow.collect { applianceState ->

        // 1. Resolve the pairing phase for the new connection state

        val currentPhase = handleConnectionState(applianceState, request, appliance)

        // 2. Report the phase to the listener on the main thread
        withContext(Dispatchers.Main) { notifyPhase(request, currentPhase) }

        // Stop if this is the end of the line
        if (currentPhase.isTerminal) {
          request.job?.cancel()
          request.job = null
        }
      }
    }
  } catch (t: Throwable) {
    // Cancellation, the timeout included, ends the flow without reporting an error
    if (t !is CancellationException) {
      BtlePairingController.LOG.w(t) {
        "Pairing flow error, forgetting this device: ${request.appliance.address}"
      }
      // The device is forgotten before the error phase reaches the listener.
      repository.forget(request.appliance.address)
      withContext(Dispatchers.Main) { notifyPhase(request, toErrorPhase(t)) }
    }
  } finally {
    // Clears the job on every exit path: terminal phase, timeout or error.
    request.job = null
  }
}
