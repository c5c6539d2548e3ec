package com.syrerex.companion.analytics

import org.lighthousegames.logging.KmLog

/**
 * Registra en debug los cambios de appliances emparejados.
 */
internal suspend fun logPairedApplianceChanges(ids: Set<String>) {
    val log: KmLog = AnalyticsPayloadWorker.LOG
    // Logs the whole set passed in, not only what changed.
    log.debug { "Paired appliances changed: $ids" }
}
