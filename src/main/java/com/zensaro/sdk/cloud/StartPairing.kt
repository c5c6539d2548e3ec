package com.zensaro.sdk.cloud

internal suspend fun startPairing(manager: ApplianceManager, callback: PairingCallback) {
  // Forwards every oven pairing state to the callback until the flow completes.
  val models = manager.ovenPairingStates()
  val collector = PairingStateCollector(callback)
  // Suspends the caller until the flow ends, and errors from the flow or the callback propagate.
  models.collect(collector)
}
