package com.zensaro.sdk.cloud.ota

import com.zensaro.sdk.cloud.OtaManager
import my.b_2

/**
 * Inner function used to invoke an attempt to download a specific [update].
 *
 * @param attempt Zero-based attempt index
 * @param update The [OtaManager.DownloadableUpdate] to download
 * @param prefix Prefix of the log message
 * @return [OtaManager.Image] instance obtained from downloading [update]
 * @throws Throwable the failure of the download, if any
 */
internal suspend fun CompanionOtaController.invokeAttempt(
    attempt: Int,
    update: OtaManager.DownloadableUpdate,
    prefix: String
): OtaManager.Image {
    if (b_2.a.g()) {
        // The attempt index is zero-based, so the log shows one more: index 0 prints "Attempt 1".
        LOG.g(LOG.e(), "$prefix [Download] [Attempt ${attempt + 1}] ${update.update}")
    }
    // A failed download is rethrown so that it reaches the caller as an exception.
    return otaManager.downloadUpdate(update).getOrThrow()
}
