package com.syrerex.companion.pairing.ble

import android.content.Context
import arrow.core.getOrHandle
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.AppliancePairingFailed
import com.syrerex.analytics.AppliancePairingSuccess
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.pairing.ForgetBleConnectionAction
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.common.pairing.ScannedSiLabsAppliance
import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.companion.nux.CompanionNuxRepository
import com.syrerex.companion.pairing.ble.actions.ConnectToApplianceAction
import com.syrerex.companion.pairing.ble.actions.CreateFakePairingAction
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysAction
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysForSiLabsAction
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.ReadOtaVersionVector
import com.syrerex.sdk.cloud.ble.ReadSerialNumberMessage
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.version.JoslVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PairToApplianceUseCase internal constructor(
  private val connectToAppliance: ConnectToApplianceAction,
  private val exchangeKeys: ExchangeKeysAction,
  private val exchangeKeysForSiLabsAction: ExchangeKeysForSiLabsAction,
  private val createFakePairing: CreateFakePairingAction,
  private val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
  private val applianceInfoRepository: ApplianceInfoRepository,
  private val analyticsApplianceRepository: AnalyticsApplianceRepository,
  private val sendAnalyticsUseCase: SendAnalyticsUseCase,
  private val forgetBleConnectionAction: ForgetBleConnectionAction,
  private val nuxRepository: CompanionNuxRepository
) {

  operator fun invoke(
    context: Context,
    scanned: ScannedDevice,
    assemblySku: String?
  ): Flow<PairingState> {
    // SiLabs appliances skip removing an existing pairing, connecting, the serial read, the
    // fake-pairing check and the NUX flag. Key exchange is their only failure point.
    return if (scanned is ScannedSiLabsAppliance) {
      pairToSiLabsAppliance(context, scanned, assemblySku)
    } else {
      pairToAppliance(context, scanned, assemblySku)
    }
  }

  private fun pairToSiLabsAppliance(
    context: Context,
    scanned: ScannedSiLabsAppliance,
    assemblySku: String?
  ): Flow<PairingState> = flow<PairingState> {
    emit(PairingState.Started)
    val bleAddress = scanned.bleAddress
    val model = scanned.model.toModel()
      .remapGrillModel(scanned.serialNumber)

    val applianceData = ApplianceData(
      serialNumber = scanned.serialNumber,
      bleAddress = bleAddress,
      model = model,
      assemblySku = assemblySku
    )

    exchangeKeysForSiLabsAction(
      context = context,
      scanned = scanned,
      applianceData = applianceData
    ).getOrHandle {
      emitFailed(bleAddress, PairingState.Failed.Reason.FailedToExchangeKeys)
      // The return ends the whole flow, so Paired never follows Failed. Each run emits Started and
      // then exactly one of Failed or Paired.
      return@flow
    }

    emit(PairingState.Paired(applianceData))
  }.map { state ->
    when (state) {
      is PairingState.Failed -> {
        // Failure analytics always use "unknown" as the address. The model name falls back from
        // the scanned info name to the scanned model's deviceModel.
        sendAnalyticsUseCase.send(
          AppliancePairingFailed(
            bleAddress = "unknown",
            applianceModel = scanned.info?.name ?: scanned.model.toModel().deviceModel,
            applianceType = scanned.name,
            errorDescription = state.reason.name
          ),
        )
      }

      is PairingState.Started -> {
        // do nothing
      }

      is PairingState.Paired -> {
        val bleAddress = state.applianceData.bleAddress
        // first() suspends until the repository emits a model, so Paired reaches the collector
        // only after this event is sent.
        sendAnalyticsUseCase.send(
          AppliancePairingSuccess(
            bleAddress,
            applianceModel = analyticsApplianceRepository.observeApplianceModel(bleAddress)
              .first()
          ),
        )
      }
    }
    // The state passes through unchanged; the map only adds analytics.
    state
  }

  // Swaps ConnectHub and SmokeFire depending on the serial number prefix.
  private fun ApplianceModel.remapGrillModel(serialNumber: String): ApplianceModel {
    return if (this is ApplianceModel.Grill.ConnectHub && serialNumber.startsWith("076018")) {
      ApplianceModel.Grill.SmokeFire
    } else if (this is ApplianceModel.Grill.SmokeFire && serialNumber.startsWith("071362")) {
      ApplianceModel.Grill.ConnectHub
    } else {
      this
    }
  }

  private fun pairToAppliance(
    context: Context,
    scanned: ScannedDevice,
    assemblySku: String?
  ): Flow<PairingState> = flow<PairingState> {
    emit(PairingState.Started)
    val bleAddress = scanned.bleAddress

    val existingInfo = applianceInfoRepository.getInfo(bleAddress)
    if (existingInfo != null) {
      // A known address is unpaired first, so re-pairing it does not keep the old pairing data.
      removeExistingPairingUseCase(bleAddress)
    }

    val messenger = connectToAppliance.connectToApplianceIfAvailable(context, bleAddress).getOrHandle {
      emitFailed(bleAddress, PairingState.Failed.Reason.UnableToConnect)
      return@flow
    }

    // Devices that don't advertise a serial number are asked for it over BLE.
    val serialNumber = scanned.serialNumber
      ?: MessengerUtils.sendForResponse<IncomingSerialNumberMessage>(messenger, ReadSerialNumberMessage())
        .unwrapOrNull()
        ?.serialNumber
      ?: run {
        // This is reached only when the device neither advertised a serial nor returned one over
        // BLE.
        emitFailed(bleAddress, PairingState.Failed.Reason.UnableToIdentifyAppliance)
        return@flow
      }

    // The remap uses the resolved serial, so a serial read over BLE can also switch the model.
    val model = scanned.model.toModel()
      .remapGrillModel(serialNumber)

    // This needs the connected messenger, and its result must be known before the NUX flag is set
    // below.
    val useFakePairing = shouldUseFakePairing(messenger)

    nuxRepository.setIsNuxRequested(scanned, model, useFakePairing)

    val applianceData = ApplianceData(
      serialNumber = serialNumber,
      bleAddress = bleAddress,
      model = model,
      assemblySku = assemblySku
    )

    if (useFakePairing) {
      createFakePairing(
        expectedApplianceModel = model,
        messenger = messenger,
        scanned = scanned,
        applianceData = applianceData
      )
        .getOrHandle {
          // A fake-pairing failure is reported as FailedToConnect rather than
          // FailedToExchangeKeys.
          emitFailed(bleAddress, PairingState.Failed.Reason.FailedToConnect)
          return@flow
        }
    } else {
      exchangeKeys(
        expectedApplianceModel = model,
        messenger = messenger,
        scanned = scanned,
        applianceData = applianceData
      ).getOrHandle {
        emitFailed(bleAddress, PairingState.Failed.Reason.FailedToExchangeKeys)
        return@flow
      }
    }

    emit(
      PairingState.Paired(
        applianceData = applianceData,
      )
    )
  }.map { state ->
    when (state) {
      is PairingState.Failed -> {
        sendAnalyticsUseCase.send(
          AppliancePairingFailed(
            bleAddress = "unknown",
            applianceModel = scanned.info?.name ?: scanned.model.toModel().deviceModel,
            applianceType = scanned.name,
            errorDescription = state.reason.name
          ),
        )
      }

      is PairingState.Started -> {
        // do nothing
      }

      is PairingState.Paired -> {
        val bleAddress = state.applianceData.bleAddress
        sendAnalyticsUseCase.send(
          AppliancePairingSuccess(
            bleAddress,
            applianceModel = analyticsApplianceRepository.observeApplianceModel(bleAddress)
              .first()
          ),
        )
      }
    }
    state
  }

  /**
   * Decides from the OTA version vector and the software revision whether fake pairing is used.
   *
   * Returns true when the OTA version vector is valid, when [JoslVersion] recognizes the software
   * revision, or when the software revision ends with underscores followed by lowercase letters.
   */
  private suspend fun shouldUseFakePairing(messenger: BleMessenger): Boolean {
    // A missing or unparseable reply unwraps to null, which counts the same as an invalid vector.
    val versionVector = MessengerUtils.sendForResponse<IncomingOtaVersionVectorMessage>(
      messenger,
      ReadOtaVersionVector(),
      3000L
    ).unwrapOrNull()?.versionVector

    if (versionVector != null && versionVector.isValid()) {
      return true
    }

    // The software revision is read only when the version vector was missing or invalid, so the
    // worst case is two round trips.
    val swRevMessage = MessengerUtils.sendForResponse<IncomingSoftwareRevisionMessage>(
      messenger,
      ReadSoftwareRevisionMessage(),
      3000L
    ).unwrapOrNull()

    val softwareVersion = swRevMessage?.softwareRevision.orEmpty()

    val isCustomVersioned = JoslVersion.isLegacy(softwareVersion) ||
            (versionVector != null && versionVector.isValid()) ||
            """_+[a-z]+$""".toRegex().containsMatchIn(softwareVersion)
    return isCustomVersioned
  }

  companion object {
    private val log = logging("PairToApplianceUseCase")
  }

  /**
   * The receiver type is FlowCollector<PairingState.Failed>, but this is called from
   * flow<PairingState> because FlowCollector's type parameter is contravariant.
   */
  private suspend fun FlowCollector<PairingState.Failed>.emitFailed(
    bleAddress: String,
    reason: PairingState.Failed.Reason
  ) {
    log.w { "[$bleAddress] Failed to pair: $reason" }
    // The BLE connection is dropped before Failed is emitted, so a collector reacting to Failed
    // never finds the connection still held.
    forgetBleConnectionAction(bleAddress)
    emit(PairingState.Failed(reason))
  }
}
