/*
 * Pairs a scanned SiLabs appliance over BLE from inside a PairingState flow. It clears any earlier
 * pairing for the BLE address, connects, and then either creates a fake pairing or runs the key
 * exchange through a BleMessenger, with the use case choosing from that messenger. A Paired result
 * is registered with the cloud appliance manager as a SILABS controller, and a Failed result drops
 * the BLE connection. The result is emitted only after this, and cancellation at any step drops
 * the connection.
 */
package com.syrerex.companion.pairing.ble

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.common.pairing.ScannedSiLabsAppliance
import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.sdk.cloud.JuneCloud
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs one pairing attempt and, unless cancelled, emits exactly one final state; Started is emitted only on the real
 * key-exchange path.
 */
internal suspend fun FlowCollector<PairingState>.runSiLabsPairing(
    appliance: ScannedSiLabsAppliance,
    useCase: PairToApplianceUseCase,
    context: Context,
    assemblySku: String?,
) {

    // The BLE address is the id used for logging, removal, connecting and forgetting.
    val deviceId = appliance.bleAddress
    val modemName = appliance.name
    val modelNumber = appliance.model

    try {
        PairToApplianceUseCase.log.info { "[$deviceId] Started SL Pairing: ${describeDevice(appliance)}" }

        // This runs before connecting, so an earlier pairing for this address is removed even if
        // the connection then fails.
        useCase.removeExistingPairingUseCase.remove(deviceId)

        // Beginning the pairing handshake.
        PairToApplianceUseCase.log.info { "[$deviceId] Connecting ..." }
        // A null connection emits CONNECTION_FAILED and returns early, so no Started state is sent
        // and the forget call at the end is skipped.
        val connectionDetails = useCase.connectToAppliance.connectSiLabsAppliance(deviceId) ?: run {
            useCase.emitFailed(this, deviceId, PairingState.Failed.Reason.CONNECTION_FAILED)
            return
        }

        val messenger = BleMessenger(
            connectionDetails.address,
            connectionDetails.messaging
        )

        PairToApplianceUseCase.log.info { "[$deviceId] Creating pairing for appliance # ${appliance.serial}" }

        val pairingResult: PairingState = if (useCase.shouldUseFakePairing(messenger)) {
            useCase.createFakePairing(deviceId, modemName, modelNumber)
        } else {
            PairToApplianceUseCase.log.info { "[$deviceId] Exchanging keys for appliance # ${appliance.serial}" }
            emit(PairingState.Started(deviceId, modelNumber, appliance.info))
            useCase.exchangeKeysForSiLabsAction(context, deviceId, modemName, modelNumber, messenger)
        }
        PairToApplianceUseCase.log.debug { "pairingResult: $pairingResult" }

        // Only Paired and Failed results cause side effects; any other state is just logged and
        // emitted.
        if (pairingResult is PairingState.Paired) {
            useCase.nuxRepository.initializeIfUnknown(pairingResult.applianceData.id, assemblySku)

            JuneCloud.applianceManager.addSmartController(
                bleAddress = pairingResult.bleAddress,
                modelReference = pairingResult.applianceData.displayName,
                model = pairingResult.model.toModel(),
                serialNumber = appliance.serial,
                sku = appliance.sku,
                applianceId = pairingResult.applianceData.id,
                applianceName = pairingResult.applianceData.publicKey,
                companionId = pairingResult.companionData.id,
                keyPair = pairingResult.companionData.keyPair,
                isFake = pairingResult.isFake,
                controllerType = ApplianceController.ControllerType.SILABS
            )
        } else if (pairingResult is PairingState.Failed) {
            // A Failed result from either the fake or the key-exchange branch drops the connection
            // opened above.
            useCase.forgetBleConnectionAction.forget(deviceId)
        }

        PairToApplianceUseCase.log.info {
            "[$deviceId] Done: ${describePairingState(pairingResult)}, ${describeDevice(appliance)}, serialNumber = ${appliance.serial}"
        }

        // The final state goes out after registration or forget has finished.
        emit(pairingResult)

    } catch (e: CancellationException) {
        // Cancellation at any step drops the BLE connection and is rethrown.
        useCase.forgetBleConnectionAction.forget(deviceId)
        // Rethrowing keeps coroutine cancellation going up to the caller instead of ending the
        // flow normally.
        throw e
    }
}
