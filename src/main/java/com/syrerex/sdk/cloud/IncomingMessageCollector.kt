/*
 * Routes each incoming BLE message by its concrete type to the matching handler on the controller,
 * or logs it or drops it. Most handlers are called inline, so the upstream flow waits for each one
 * to return before the next message is delivered. Status responses are the one case that runs on
 * its own coroutine. Handshake, pairing, long-read, raw, program-detail, session-status, OTA-setup
 * and decryption-invalid messages fall into an empty branch and are dropped here without logging.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingAmbientProbeSessionStatus
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingLongReadResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaBufferSizeMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaManifestMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaPackageIdMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaSetupStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.IncomingProvisioningResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProxyRequestMessage
import com.syrerex.sdk.cloud.ble.IncomingRawResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingRestartByCharacteristicApplianceMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionDetailsResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class IncomingMessageCollector(
    private val controller: SiLabsApplianceController
) : FlowCollector<IncomingBleMessage> {
    override suspend fun emit(message: IncomingBleMessage) {
        // Order matters inside this when, because the first matching type wins. A message that is
        // an instance of more than one listed type goes to the earliest branch.
        when (message) {
            is IncomingErrorMessage -> {
                // Error, Wi-Fi scan, notification, serial number, capability, version-vector and
                // software-revision messages are each passed straight to one controller method,
                // and that method is awaited.
                controller.handleIncomingError(message)
            }

            is IncomingWifiScanResultsMessage -> {
                controller.deliverWifiScanResults(message)
            }

            is IncomingNotificationMessage -> {
                controller.handleIncomingNotification(message)
            }

            is IncomingSerialNumberMessage -> {
                controller.handleSerialNumber(message)
            }

            is IncomingApplianceCapabilitiesMessage -> {
                controller.handleIncomingApplianceCapabilitiesMessage(message)
            }

            is IncomingApplianceStatusResponseMessage -> {
                // The handler is launched on the controller's scope with the default dispatcher
                // instead of being awaited. The collector therefore returns at once, and later
                // messages can be handled before this status response finishes. Its lifetime
                // follows the controller's scope, not this collection.
                controller.scope.launch(controller.dispatcherProvider.default) {
                    controller.handleIncomingApplianceStatusResponseMessage(message)
                }
            }

            is IncomingOtaVersionVectorMessage -> {
                controller.handleOtaVersionVector(message)
            }

            is IncomingSoftwareRevisionMessage -> {
                controller.handleSoftwareRevision(message)
            }

            is IncomingHandshakeRequiredMessage,
            is IncomingHandshakeSuccessMessage,
            is IncomingLongReadResponseMessage,
            is InvalidIncomingBleMessage.DecryptionInvalidBleMessage,
            is IncomingOtaSetupStatusMessage,
            is IncomingPairingRequiredMessage,
            is IncomingPairingResponseMessage,
            is IncomingProgramDetailsMessage,
            is IncomingRawResponseMessage,
            is IncomingSessionStatusMessage -> {
                /* not processed by this collector */
            }

            is IncomingRestartByCharacteristicApplianceMessage,
            is IncomingAmbientProbeSessionStatus,
            is IncomingLinkedProbesResponseMessage,
            is IncomingProbeLinkingResponseMessage,
            is IncomingProvisioningResponseMessage,
            is IncomingProxyRequestMessage -> {
                // These message types reach no handler. Each is written to the warning log with
                // its contents and then dropped.
                SiLabsApplianceController.log.w { "TODO: message was not handled: $message" }
            }

            is IncomingSessionDetailsResponseMessage -> {
                // Session-detail responses are logged at debug level and dropped.
                SiLabsApplianceController.log.d { "Deprecated message (will not be processed): $message " }
            }

            is IncomingOtaBufferSizeMessage,
            is IncomingOtaManifestMessage,
            is IncomingOtaPackageIdMessage,
            is IncomingOtaStatusMessage -> {
                // These four OTA message types are not handled for this controller. Each one only
                // produces a warning log entry naming the message.
                SiLabsApplianceController.log.w { "JOTA messages should not be used on SiLabs appliances: message: $message" }
            }
        }
    }
}
