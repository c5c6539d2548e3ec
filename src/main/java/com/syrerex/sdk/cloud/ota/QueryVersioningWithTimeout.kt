/*
 * Limits the versioning query to ten seconds and turns any thrown exception, the timeout included,
 * into a failed Result logged with the caller's tag.
 */
package com.syrerex.sdk.cloud.ota

import kotlinx.coroutines.withTimeout

internal suspend fun CompanionOtaController.queryVersioningWithTimeout(tag: String): Result<CompanionOtaController.Event.Versioning> {
    return try {
        withTimeout(10_000) {
            this@queryVersioningWithTimeout.scheduleVersioningEvent()
        }
    } catch (ex: Exception) {
        CompanionOtaController.logger.d { "$tag Exception occurred while querying versioning metadata: $ex" }
        Result.failure(ex)
    }
}
