/*
 * Queries versioning, emits a successful result into events, and returns the result either way.
 */
package com.syrerex.sdk.cloud.ota

internal suspend fun CompanionOtaController.scheduleVersioningEvent(): Result<CompanionOtaController.Event.Versioning> {
    val result = this.queryVersioning()
    result.getOrNull()?.let {
        this.events.emit(it)
    }
    return result
}
