/*
 * Pairs the app with a scanned appliance over BLE and returns the progress as a cold Flow of
 * PairingState, so nothing runs until the flow is collected and each collection starts a new
 * attempt. invoke picks one of two flows by the runtime type of the scanned device. Each flow gets
 * its states by handing this use case to a separate pairing function, then passes every state
 * through a map that sends failure or success analytics and re-emits the state.
 * shouldUseFakePairing, remapGrillModel and emitFailed are not called in this file; they are
 * reachable through the instance those pairing functions receive.
 */
package com.syrerex.companion.pairing.ble

import android.content.Context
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
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.version.JoslVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Dependencies are internal, not private, so code in the same module that is handed this instance,
 * as the pairing functions are, can read them.
 */
class PairToApplianceUseCase internal constructor(
  internal val connectToAppliance: ConnectToApplianceAction,
  internal val exchangeKeys: ExchangeKeysAction,
  internal val exchangeKeysForSiLabsAction: ExchangeKeysForSiLabsAction,
  internal val createFakePairing: CreateFakePairingAction,
  internal val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
  internal val applianceInfoRepository: ApplianceInfoRepository,
  internal val analyticsApplianceRepository: AnalyticsApplianceRepository,
  internal val sendAnalyticsUseCase: SendAnalyticsUseCase,
  internal val forgetBleConnectionAction: ForgetBleConnectionAction,
  internal val nuxRepository: CompanionNuxRepository
) {

  /**
   * Only builds and returns the flow; no BLE work starts here, and the branch is fixed once from
   * the type of scanned.
   */
  operator fun invoke(
    context: Context,
    scanned: ScannedDevice,
    assemblySku: String?
  ): Flow<PairingState> {
    // SiLabs appliances connect and exchange keys through their own actions.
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
    // runSiLabsPairing emits states into this collector and gets this use case for its
    // dependencies; each state goes through the map below as soon as it is emitted.
    runSiLabsPairing(scanned, this@PairToApplianceUseCase, context, assemblySku)
  }.map { state ->
    when (state) {
      is PairingState.Failed -> {
        // Failure analytics always use "unknown" as the appliance id. The model name falls back from
        // the scanned info name to the scanned model's deviceModel.
        sendAnalyticsUseCase.send(
          AppliancePairingFailed(
            applianceId = "unknown",
            applianceModel = scanned.info?.name ?: scanned.model.toModel().deviceModel,
            applianceName = scanned.name,
            errorDescription = state.reason.name
          ),
        )
      }

      is PairingState.Started -> {
        // do nothing
      }

      is PairingState.Paired -> {
        // Success analytics wait for the first model value the analytics repository emits for this
        // id, which holds back delivery of the Paired state to the collector until then.
        val applianceId = state.applianceData.id
        sendAnalyticsUseCase.send(
          AppliancePairingSuccess(
            applianceId,
            applianceModel = analyticsApplianceRepository.observeApplianceModel(applianceId)
              .first()
          ),
        )
      }
    }
    // The state is passed on unchanged, so analytics only observe the stream and never alter or
    // drop a state.
    state
  }

  // Swaps ConnectHub and SmokeFire depending on the serial number prefix.
  internal fun ApplianceModel.remapGrillModel(serialNumber: String): ApplianceModel {
    // For example ConnectHub with serial "076018..." becomes SmokeFire, SmokeFire with "071362..."
    // becomes ConnectHub, and ConnectHub with "071362..." or any other model stays as it is.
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
    // Uses the same analytics mapping as the SiLabs path; only the source of states differs,
    // pairToApplianceFlow instead of runSiLabsPairing.
    pairToApplianceFlow(scanned, this@PairToApplianceUseCase, context, assemblySku)
  }.map { state ->
    when (state) {
      is PairingState.Failed -> {
        sendAnalyticsUseCase.send(
          AppliancePairingFailed(
            applianceId = "unknown",
            applianceModel = scanned.info?.name ?: scanned.model.toModel().deviceModel,
            applianceName = scanned.name,
            errorDescription = state.reason.name
          ),
        )
      }

      is PairingState.Started -> {
        // do nothing
      }

      is PairingState.Paired -> {
        val applianceId = state.applianceData.id
        sendAnalyticsUseCase.send(
          AppliancePairingSuccess(
            applianceId,
            applianceModel = analyticsApplianceRepository.observeApplianceModel(applianceId)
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
  internal suspend fun shouldUseFakePairing(messenger: BleMessenger): Boolean {
    // Each read waits at most 3000 ms; when unwrapOrNull gives null, versionVector is null and the
    // method goes on to the software revision instead of failing.
    val versionVector = messenger.sendForResponse<IncomingOtaVersionVectorMessage>(
      ReadOtaVersionVector(),
      3000L
    ).unwrapOrNull()?.versionVector

    // A valid vector settles the answer without the second BLE round trip.
    if (versionVector != null && versionVector.isValid()) {
      return true
    }

    val swRevMessage = messenger.sendForResponse<IncomingSoftwareRevisionMessage>(
      ReadSoftwareRevisionMessage(),
      3000L
    ).unwrapOrNull()

    // A missing reply becomes an empty string, which the regex below cannot match.
    val softwareVersion = swRevMessage?.softwareRevision.orEmpty()

    // For example "2.4.1_beta" matches _+[a-z]+$ through "_beta" at its end, while "2.4.1" and
    // "2.4.1_Beta" do not, so for those the result comes from JoslVersion.isLegacy.
    val isCustomVersioned = JoslVersion.isLegacy(softwareVersion) ||
            (versionVector != null && versionVector.isValid()) ||
            """_+[a-z]+$""".toRegex().containsMatchIn(softwareVersion)
    return isCustomVersioned
  }

  companion object {
    internal val log = logging("PairToApplianceUseCase")
  }

  /**
   * Must be given the collector of the running flow builder, since emitting from another coroutine
   * breaks the flow's rules.
   */
  internal suspend fun emitFailed(
    collector: FlowCollector<PairingState>,
    bleAddress: String,
    reason: PairingState.Failed.Reason
  ) {
    log.w { "[$bleAddress] Failed to pair: $reason" }
    // The connection is forgotten before Failed is emitted, so the forget call has returned by the
    // time the map step sends failure analytics and the collector sees the state.
    forgetBleConnectionAction.forget(bleAddress)
    collector.emit(PairingState.Failed(reason))
  }
}
