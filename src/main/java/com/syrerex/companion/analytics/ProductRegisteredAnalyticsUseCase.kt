/*
 * Sends a product-registration analytics event. invoke builds a ProductRegistered payload from the
 * caller's appliance and product details plus the first value of weberIdRepository.tokenFlow. It
 * then logs the payload name at debug level and hands the payload to SendAnalyticsUseCase.
 */
package com.syrerex.companion.analytics

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.ProductRegistered
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.weberid.EntrySource
import com.syrerex.weberid.WeberIdRepository
import kotlinx.coroutines.flow.first

class ProductRegisteredAnalyticsUseCase(
    private val weberIdRepository: WeberIdRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {
    private val logger: KmLog = logging()

    /**
     * first() suspends until the token flow emits, so invoke waits on it. If that flow completes
     * without emitting, first() throws NoSuchElementException and no event is sent.
     */
    private suspend fun createAnalyticsPayload(
        applianceModel: String,
        applianceSerial: String,
        grillSerialNumber: String,
        email: String,
        entrySource: EntrySource,
    ): ProductRegistered =
        ProductRegistered(
            applianceModel = applianceModel,
            applianceSerial = applianceSerial,
            productSerial = grillSerialNumber,
            email = email,
            entrySource = entrySource.serialValue,
            weberId = weberIdRepository.tokenFlow.first(),
        )

    /**
     * grillSerial is stored as the payload's productSerial, and entrySource is sent as its
     * serialValue.
     */
    suspend operator fun invoke(
        applianceModel: String,
        applianceSerial: String,
        grillSerial: String,
        email: String,
        entrySource: EntrySource,
    ) {
        val payload: AnalyticsPayload =
            createAnalyticsPayload(
                applianceModel = applianceModel,
                applianceSerial = applianceSerial,
                grillSerialNumber = grillSerial,
                email = email,
                entrySource = entrySource,
            )
        logger.debug { "Sending analytics event: ${payload.name}" }

        sendAnalyticsUseCase.send(payload)
    }
}
