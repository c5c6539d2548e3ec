/*
 * Logs a warning when earlier pairings cannot be fetched from the server.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.util.Logr

internal object LogFetchFailure : () -> Unit {
  override fun invoke() {
    Logr.logWarn("ApplianceManager", "Unable to retrieve previous pairings from server")
  }
}
