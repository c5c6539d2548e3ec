/*
 * Wraps the pairing callback as a no-argument function whose invocation calls the callback's
 * onStopped.
 */
package com.zensaro.sdk.cloud

import com.zensaro.SaberPairingCallback

internal class OnSaberStarted(
  private val callback: SaberPairingCallback,
) : () -> Unit {
  override fun invoke() {
    callback.onStopped()
  }
}
