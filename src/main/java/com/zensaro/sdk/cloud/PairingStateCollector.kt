/*
 * Translates each oven pairing state emitted by a flow into the matching pairing-callback call, so
 * collecting a flow with this collector drives the callback step by step.
 */
package com.zensaro.sdk.cloud

import com.zensaro.pairing.oven.OvenPairingState
import kotlinx.coroutines.flow.FlowCollector

internal class PairingStateCollector(
  private val callback: PairingCallback,
) : FlowCollector<OvenPairingState> {

  override suspend fun emit(value: OvenPairingState) {
    when (value) {
      // The initializing state produces no callback.
      OvenPairingState.Initializing -> Unit
      is OvenPairingState.GeneratedCode -> {
        // Remaining code lifetime in milliseconds by the device clock; it is negative if the code
        // has already expired, e.g. an expiry 1000 ms in the past gives -1000.
        val remaining = value.expires.time - System.currentTimeMillis()
        callback.onPairingCodeReceived(value.fullCode, remaining)
      }
      OvenPairingState.HandshakeStarted -> callback.onPairingStarted()
      is OvenPairingState.Paired -> callback.onPaired(value.pairing.appliancePairing)
      is OvenPairingState.Failed -> callback.onError(
        PairingCallback.Error(
          when (value.reason) {
            // Reasons map one to one; because this `when` is an expression over an enum, adding a
            // reason breaks compilation until it is mapped here.
            OvenPairingState.Failed.Reason.CODE_EXPIRED -> PairingCallback.Error.Reason.CODE_EXPIRED
            OvenPairingState.Failed.Reason.UNKNOWN -> PairingCallback.Error.Reason.UNKNOWN
            OvenPairingState.Failed.Reason.SERVER -> PairingCallback.Error.Reason.SERVER
            OvenPairingState.Failed.Reason.TIME_TRAVEL -> PairingCallback.Error.Reason.TIME_TRAVEL
          },
        ),
      )
    }
  }
}
