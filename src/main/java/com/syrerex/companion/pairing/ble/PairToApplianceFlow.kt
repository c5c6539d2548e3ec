/*
 * Runs one pairing attempt with a scanned BLE appliance and reports its progress as PairingState
 * values to the collecting flow. It clears any earlier pairing for the address, connects, reads
 * the serial number, remaps the model and looks up appliance info. It then either creates a soft
 * pairing or exchanges keys. A Paired result is registered with the cloud appliance manager, while
 * a Failed result drops the BLE connection. Cancellation at any step also drops the connection
 * before it propagates.
 */
package com.syrerex.companion.pairing.ble

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.ReadSerialNumberMessage
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun FlowCollector<PairingState>.pairToApplianceFlow(
    device: ScannedDevice,
    useCase: PairToApplianceUseCase,
    context: Context,
    assemblySku: String?,
) {
    val address = device.bleAddress
    val friendlyName = device.name
    val model = device.model
    // Declared outside the try block and filled in once the appliance answers, so later steps can
    // read the serial number.
    var lastKnownSerialNumber: String? = null
    try {
        PairToApplianceUseCase.log.debug { "[$address] Started: ${describeDevice(device)}" }
        // Runs before connecting, so any old pairing for this address is removed before a new one
        // is made.
        useCase.removeExistingPairingUseCase.remove(address)

        PairToApplianceUseCase.log.debug { "[$address] Connecting ..." }
        val connection = useCase.connectToAppliance(address)
        // On a null connection the flow emits only the failure and returns, skipping every later
        // step.
        if (connection == null) {
            useCase.emitFailed(this, address, PairingState.Failed.Reason.CONNECTION_FAILED)
            return
        }
        val messenger = BleMessenger(connection.address, connection.messaging)

        PairToApplianceUseCase.log.debug { "[$address] Getting serialNumber ..." }
        val serialNumberMessage = messenger
            .sendForResponse<IncomingSerialNumberMessage>(ReadSerialNumberMessage())
            .unwrapOrNull<IncomingSerialNumberMessage>()
        // A null result from the serial-number request is reported as TIMED_OUT.
        if (serialNumberMessage == null) {
            useCase.emitFailed(this, address, PairingState.Failed.Reason.TIMED_OUT)
            return
        }
        lastKnownSerialNumber = serialNumberMessage.serialNumber
        // A reply without a serial number is reported the same way as no reply, as TIMED_OUT.
        if (lastKnownSerialNumber == null) {
            useCase.emitFailed(this, address, PairingState.Failed.Reason.TIMED_OUT)
            return
        }
        PairToApplianceUseCase.log.debug { "[$address] Appliance serialNumber = $lastKnownSerialNumber" }

        // The model from the scan is remapped with the serial number, so the model used from here
        // on can differ from the advertised one.
        val applianceModel = with(useCase) { model.remapGrillModel(lastKnownSerialNumber) }

        PairToApplianceUseCase.log.debug { "[$address] Getting applianceInfo ..." }
        // Looks up info by SKU first and then by model, and first() suspends until the lookup
        // yields a value.
        val applianceInfo = useCase.applianceInfoRepository.observeApplianceInfoByKeys(
            firstBySku = device.sku,
            thenByModel = applianceModel.toModel().deviceModel,
        ).first()

        // Only the key-exchange branch emits Started, so a soft pairing goes straight to its final
        // state.
        val pairingState = if (useCase.shouldUseFakePairing(messenger)) {
            PairToApplianceUseCase.log.debug { "[$address] Creating soft pairing for appliance # $lastKnownSerialNumber" }
            useCase.createFakePairing(address, friendlyName, applianceModel)
        } else {
            PairToApplianceUseCase.log.debug { "[$address] Exchanging keys for appliance # $lastKnownSerialNumber" }
            emit(PairingState.Started(address, applianceModel, applianceInfo))
            useCase.exchangeKeys(context, address, friendlyName, applianceModel, messenger)
        }

        // Any state other than Paired or Failed is emitted with neither the cloud registration nor
        // the forget step.
        if (pairingState is PairingState.Paired) {
            useCase.nuxRepository.initializeIfUnknown(pairingState.applianceData.id, assemblySku)
            JuneCloud.applianceManager.addSmartController(
                pairingState.bleAddress,
                pairingState.applianceData.displayName,
                pairingState.model.toModel(),
                lastKnownSerialNumber,
                device.sku,
                pairingState.applianceData.id,
                pairingState.applianceData.publicKey,
                pairingState.companionData.id,
                pairingState.companionData.keyPair,
                pairingState.isFake,
                ApplianceController.ControllerType.JOSL,
            )
        } else if (pairingState is PairingState.Failed) {
            useCase.forgetBleConnectionAction.forget(address)
        }

        PairToApplianceUseCase.log.debug { "[$address] Done: ${describePairingState(pairingState)}, ${describeDevice(device)}, serialNumber = $lastKnownSerialNumber" }
        // Emitted only after the registration or forget step has finished.
        emit(pairingState)
    } catch (e: CancellationException) {
        // Cancellation drops the BLE connection and is rethrown.
        withContext(NonCancellable) { useCase.forgetBleConnectionAction.forget(address) }
        // NonCancellable lets the forget call complete even though the coroutine is already
        // cancelled.
        throw e
    }
}
