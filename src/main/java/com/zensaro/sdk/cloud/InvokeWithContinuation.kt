package com.zensaro.sdk.cloud

import com.zensaro.model.CookProgramInstallStatus
import kotlinx.coroutines.withContext

/**
 * Report a failed cook program install to all callbacks
 *
 */
 private suspend fun OvenController.invokeWithContinuation() {
     // Notify callbacks that the install failed
     withContext(dispatcherProvider.io()) {
     // The failure status carries no details, so callbacks cannot tell which program failed.
     for (cb in callbacks) {
         cb.onCookProgramInstallStatus(CookProgramInstallStatus.FailedCookProgramsInstall)
     }
 }
}
