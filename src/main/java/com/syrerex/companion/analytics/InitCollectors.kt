/*
 * Each suspend wrapper forwards to one AnalyticsPayloadWorker collect method and stays suspended
 * until that method returns, adding no logic of its own.
 */
package com.syrerex.companion.analytics

internal suspend fun collectAppInForegroundOnInit(worker: AnalyticsPayloadWorker) {
    worker.collectAppInForegroundChanges()
}

internal suspend fun collectPairedStatusesOnInit(worker: AnalyticsPayloadWorker) {
    worker.collectPairedApplianceStatuses()
}

internal suspend fun collectCapableIdsOnInit(worker: AnalyticsPayloadWorker) {
    worker.collectPairedAppliances()
}
