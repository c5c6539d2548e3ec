package com.zensaro.sdk.cloud.ota

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import com.syrerex.sdk.cloud.ota.CompanionOtaController

/**
 * Extension of [CoroutineScope] that launches a new coroutine to query the versioning via
 * [CompanionOtaController.queryVersioning] and emits it on success.  Returns a [Deferred] that can be resolved by
 * [Deferred.await].
 */
internal fun CoroutineScope.queryVersioningAsync(
    controller: CompanionOtaController
): Deferred<Result<CompanionOtaController.Event.Versioning>> = async {
    // Only a successful versioning is emitted as an event. A failure is just returned through the
    // Deferred.
    controller.queryVersioning().onSuccess {
        controller.events.emit(it)
    }
}
