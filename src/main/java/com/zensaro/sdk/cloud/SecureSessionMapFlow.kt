package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.ReadOtaPackageId
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.ReadSerialNumberMessage
import com.zensaro.sdk.cloud.security.SecureSession
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the [Flow] of [SecureSession] to [Boolean].
 *
 * [SecureSession.PairingRequired] is specially handled to inform all registered
 * callbacks through onApplianceDiscovered on the main dispatcher.
 *
 * When secure session is established, sends commands to read details from the appliance.
 * Emits `true` once the secure session is established and `false` for all other states.
 */
internal class SecureSessionMapFlow(
    private val upstream: Flow<SecureSession>,
    private val controller: SaberController
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { secureSession ->
            Logr.logInfo("SaberController", "[${controller.pairing.id}] Secure session status: $secureSession")
            // The when is used as an expression, so every SecureSession case must be handled. Each
            // state is emitted only after its action completes.
            when (secureSession) {
                SecureSession.None,
                SecureSession.Handshaking ->
                    // No action to take on these states
                    Unit
                SecureSession.PairingRequired ->
                    withContext(controller.dispatcherProvider.main()) {
                        controller.notifyDiscoveredAppliance()
                    }
                is SecureSession.Successful -> {
                    // Store the message version used by the secure session
                    controller.messageVersion.e(secureSession.messageVersion)

                    // Request serial number, OTA version vector and OTA package id
                    controller.sendMessage(ReadSerialNumberMessage())
                    // These reads go out once per Successful emission, so a repeated Successful
                    // sends all three again.
                    controller.sendMessage(ReadOtaVersionVector())
                    controller.sendMessage(ReadOtaPackageId())
                }
            }.also {
                // Emits true only for Successful. PairingRequired still emits false after the
                // callbacks run.
                collector.emit(
                    secureSession is SecureSession.Successful
                )
            }
        }
    }
}
