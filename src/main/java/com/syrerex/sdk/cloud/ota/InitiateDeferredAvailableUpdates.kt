package com.syrerex.sdk.cloud.ota

/**
 * Asks the server which updates are available for the given [versioning].
 */
internal suspend fun CompanionOtaController.initiateDeferredAvailableUpdates(
    versioning: CompanionOtaController.Event.Versioning,
) = this.queryServerForAvailableUpdates(versioning)
