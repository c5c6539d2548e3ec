/*
 * A function object that passes each saber pairing error, unchanged, to the callback's onError.
 */
package com.zensaro.sdk.cloud

import com.zensaro.SaberPairingCallback

internal class OnSaberError(
  private val callback: SaberPairingCallback,
) : ((SaberPairingCallback.Error) -> Unit) {
  override fun invoke(error: SaberPairingCallback.Error) {
    callback.onError(error)
  }
}
