/*
 * Maps each SecureSession state to a Boolean, true only for Successful, and emits it downstream in
 * order. Success records the message version; PairingRequired reports the appliance as discovered
 * to callbacks unless a BLE OTA is running.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.security.SecureSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal  class SecureSessionStatusFlow(
    private val source: Flow<SecureSession>,
    private val controller: SiLabsApplianceController,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<SecureSession> {
            override suspend fun emit(value: SecureSession) {
                SiLabsApplianceController.log.i { "[${controller.appliancePairing.id}] SecureSession status: $value" }
                val success = when (value) {
                    SecureSession.Handshaking,
                    SecureSession.None,
                        -> false

                    is SecureSession.Successful -> {
                        controller.mutableMessageVersion.update(value.messageVersion)
                        true
                    }

                    SecureSession.PairingRequired -> {
                        // Callbacks are invoked on the main dispatcher; emission of false waits
                        // until they return.
                        withContext(controller.dispatcherProvider.main) {
                            // Skip only when an OTA is both in progress and over BLE; a cloud OTA
                            // or no OTA still reports discovery.
                            if (!controller.otaStatus.isInProgress || !controller.otaStatus.isBle) {
                                controller.callbacks.forEach { callback ->
                                    callback.onApplianceDiscovered(
                                        controller.appliancePairing.toDiscoveredAppliance(
                                            controller.capabilities?.sku
                                        )
                                    )
                                }
                            }
                        }
                        false
                    }
                }
                // Handshaking and None also emit false, so repeated non-success states produce
                // repeated false values.
                collector.emit(success)
            }
        })
    }
}
