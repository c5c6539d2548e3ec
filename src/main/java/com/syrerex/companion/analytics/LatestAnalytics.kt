package com.syrerex.companion.analytics

import com.syrerex.analytics.PairedApplianceAnalytics
import com.syrerex.model.knownValueOrNull
import kotlinx.coroutines.delay

/**
 * Construye los analytics de cada appliance emparejado; si no hay número de serie conocido
 * espera 10 s y lo deja en null.
 */
internal suspend fun latestAnalytics(appliances: List<AnalyticsPayloadWorker.Appliance>): List<PairedApplianceAnalytics> =
    appliances.map { appliance ->
        val displayName = appliance.pairing.resolvedName
        // An empty pairing id is reported as null.
        val applianceId = appliance.pairing.id.takeIf { it.isNotEmpty() }
        val productId = when {
            // Supported models use the display name and never wait.
            appliance.pairing.model in AnalyticsPayloadWorker.SUPPORTED_MODELS -> displayName
            else -> {
                appliance.capabilities?.grillSerialNumber?.knownValueOrNull() ?: run {
                    // Each appliance without a known serial suspends 10 s, one after another,
                    // delaying the whole list.
                    delay(10_000)
                    null
                }
            }
        }
        PairedApplianceAnalytics(
            applianceId = applianceId,
            applianceSerial = displayName,
            productSerial = productId,
        )
    }
