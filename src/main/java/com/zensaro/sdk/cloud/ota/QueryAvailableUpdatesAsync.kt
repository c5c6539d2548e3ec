package com.zensaro.sdk.cloud.ota

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import com.syrerex.sdk.cloud.ota.CompanionOtaController

/**
 * Extension of [CoroutineScope] that launches a new coroutine to query the OTA server for available updates by
 * waiting for [deferredVersioning] to complete.  The entire process including waiting for versioning to complete is
 * asynchronous and can be awaited by waiting on the returned Deferred.
 *
 * @param deferredVersioning [Deferred] that resolves to the result of [CompanionOtaController.queryVersioning]
 * @return Deferred that resolves to the result of [CompanionOtaController.queryServerForAvailableUpdates]
 */
internal fun CoroutineScope.queryAvailableUpdatesAsync(
    deferredVersioning: Deferred<Result<CompanionOtaController.Event.Versioning>>,
    controller: CompanionOtaController
) = async {
    // A failed versioning result short-circuits into a failure that wraps the cause, and the
    // server is not queried.
    val versioning = deferredVersioning.await().getOrElse {
        return@async Result.failure(
            IllegalStateException("Could not obtain versioning to query OTA server", it)
        )
    }

    // This is reached only after versioning succeeded, and the server query's Result is returned
    // unchanged.
    return@async controller.queryServerForAvailableUpdates(versioning)
}
