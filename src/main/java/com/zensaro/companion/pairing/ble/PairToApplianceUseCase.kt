package com.zensaro.companion.pairing.ble

import android.content.Context
import com.zensaro.analytics.AppliancePairingFailed
import com.zensaro.analytics.AppliancePairingSuccess
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.messaging.BleMessenger
import com.zensaro.companion.pairing.ble.PairingState.Failed
import com.zensaro.companion.pairing.ble.PairingState.Paired
import com.zensaro.companion.pairing.ble.PairingState.Started
import com.zensaro.companion.pairing.ble.actions.ConnectToApplianceAction
import com.zensaro.companion.pairing.ble.actions.CreateFakePairingAction
import com.zensaro.companion.pairing.ble.actions.ExchangeKeysAction
import com.zensaro.companion.pairing.ble.actions.ForgetBleConnectionAction
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.ReadSerialNumberMessage
import com.zensaro.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.zensaro.sdk.cloud.messaging.successValueOrNull
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.version.JoslVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import my.b_2
import org.lighthousegames.logging.logging
import java.util.concurrent.CancellationException

/**
 * Use case for pairing to an appliance over BLE.
 *
 * It manages the complete lifecycle of:
 *
 * 1. [RemoveExistingPairingUseCase] - Clearing previous pairing state
 * 2. [ConnectToApplianceAction] - Establishing a BLE connection
 * 3. [ExchangeKeysAction] or [CreateFakePairingAction] - Establishing the pairing
 * 4. Storing the paired appliance in the appliance manager
 *
 * @property connectToAppliance Action for establishing BLE connection
 * @property exchangeKeys Action for key exchange with the appliance
 * @property createFakePairing Action for creating a soft pairing
 * @property forgetBleConnectionAction Action for cleaning up BLE state on failure
 * @property applianceInfoRepository Repository for fetching appliance metadata
 *
 * @see [PairingState] for the various states emitted during pairing
 */
class PairToApplianceUseCase(
  private val connectToAppliance: ConnectToApplianceAction,
  private val exchangeKeys: ExchangeKeysAction,
  private val createFakePairing: CreateFakePairingAction,
  private val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
  private val applianceInfoRepository: ApplianceInfoRepository,
  private val sendAnalyticsUseCase: SendAnalyticsUseCase,
  private val forgetBleConnectionAction: ForgetBleConnectionAction
) {

  companion object {
    private val logger = logging("PairToApplianceUseCase")

    /**
     * Serial number fragments that mark an appliance of unknown model as a Martini grill.
     */
    private val martiniSerialPrefixes = listOf("075799", "30075700")
  }

  /**
   * Logs the error, forgets the BLE connection and emits a failure state.
   */
  private suspend fun FlowCollector<PairingState>.emitFailure(
    bleAddress: String,
    reason: PairingState.Failed.Reason
  ) {
    if (b_2.a.i()) {
      logger.k(logger.e(), "[$bleAddress] Failed to pair: $reason", null)
    }
    // The connection is forgotten before Failed is emitted, so a collector reacting to Failed does
    // not find the link still held.
    forgetBleConnectionAction.forgetConnection(bleAddress)
    emit(Failed(reason))
  }

  /**
   * Refines the initial model classification based on the serial number.
   */
  private fun refineModel(
    model: ApplianceModel,
    serialNumber: String
  ): ApplianceModel {
    // Serial checks use contains, not startsWith, so a fragment matches anywhere; for example, a
    // scanned ConnectHub whose serial includes "076018" becomes SmokeFire. Models that match no
    // rule pass through unchanged.
    return when {
      model is ApplianceModel.Grill.ConnectHub &&
          serialNumber.contains("076018") -> ApplianceModel.Grill.SmokeFire

      model is ApplianceModel.Grill.SmokeFire &&
          serialNumber.contains("071362") -> ApplianceModel.Grill.ConnectHub
      
      model is ApplianceModel.Unknown &&
          martiniSerialPrefixes.any { serialNumber.contains(it) } -> ApplianceModel.Grill.Martini

      else -> model
    }
  }

  /**
   * Checks whether the appliance should be paired with a fake (soft) pairing.
   */
  private suspend fun shouldUseFakePairing(messenger: BleMessenger): Boolean {
    // Check OTA version vector first
    val ota = messenger.sendForResponse<IncomingOtaVersionVectorMessage>(
      request = ReadOtaVersionVector(),
      timeout = 3_000L
    ).successValueOrNull()
    // A valid OTA vector returns early and skips the software revision read. Each read waits up to
    // 3 s, so this check can take about 6 s.
    if (ota?.versionVector?.isValid == true) {
      return true
    }

    // Check software revision
    val softwareRevision = messenger.sendForResponse<IncomingSoftwareRevisionMessage>(
      request = ReadSoftwareRevisionMessage(),
      timeout = 3_000L
    ).successValueOrNull()?.softwareRevision.orEmpty()

    // A missing revision becomes an empty string, which the regex never matches. The regex accepts
    // revisions ending in underscores plus lowercase letters, such as "1.2_dev".
    return JoslVersion.isKnownVersion(softwareRevision)
        || ota?.versionVector?.isValid == true
        || Regex("""_+[a-z]+$""").containsMatchIn(softwareRevision)
  }

  /**
   * Returns a cold flow, so each collection repeats the whole pairing. It may emit Started and
   * then ends with the pairing action's result, or with Failed if a step before that fails.
   */
  operator fun invoke(context: Context, scanned: ScannedAppliance): Flow<PairingState> {
    return flow<PairingState> {
      val bleAddress: String = scanned.bleAddress
      val name: String = scanned.name
      val model: ApplianceModel = scanned.model

      // Everything from removing the old pairing onward sits inside the try, so cancelling the
      // collector at any step drops the connection and rethrows rather than leaving it open.
      try {
        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Started: ${scanned.formatted}")
        }

        // Remove any existing pairing to start fresh
        removeExistingPairingUseCase(bleAddress)

        // Establish BLE connection
        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Connecting ...")
        }
        val appliance = connectToAppliance(bleAddress)
        if (appliance == null) {
          emitFailure(bleAddress, Failed.Reason.CONNECTION_FAILED)
          return@flow
        }
        val messenger = BleMessenger(appliance.fwd)

        // Retrieve serial number
        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Getting serialNumber ...")
        }
        // Reading the serial number may wait up to 30 s. A missing value for any reason is
        // reported as TIMED_OUT.
        val serialNumberMessage = messenger.sendForResponse<IncomingSerialNumberMessage>(
          request = ReadSerialNumberMessage(),
          timeout = 30_000L
        ).successValueOrNull()
        val serialNumber = serialNumberMessage?.serialNumber
        if (serialNumber == null) {
          emitFailure(bleAddress, Failed.Reason.TIMED_OUT)
          return@flow
        }
        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Appliance serialNumber = $serialNumber")
        }

        // Refine model based on serial number
        val refinedModel = refineModel(model, serialNumber)

        // Get detailed appliance info
        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Getting applianceInfo ...")
        }
        // first() suspends until the repository emits. The result may be null, so the stored name
        // below can be null.
        val info = applianceInfoRepository.getApplianceInfo(scanned.sku, refinedModel.toModel().deviceModel).first()

        // Determine pairing method and perform key exchange
        val pairingState = if (shouldUseFakePairing(messenger)) {
          if (b_2.a.g()) {
            logger.g(logger.e(), "[$bleAddress] Creating soft pairing for appliance # $serialNumber")
          }
          createFakePairing(bleAddress, name, refinedModel)
        } else {
          if (b_2.a.g()) {
            logger.g(logger.e(), "[$bleAddress] Exchanging keys for appliance # $serialNumber")
          }
          // Started is emitted only on the key-exchange path. A soft pairing goes straight to its
          // final state.
          emit(Started(bleAddress, refinedModel, info))
          exchangeKeys(
            context = context,
            bleAddress = bleAddress,
            name = name,
            model = refinedModel,
            messenger = messenger
          )
        }

        // Store paired appliance in manager
        if (pairingState is Paired) {
          // The appliance is stored only on Paired, and before that state is emitted, so
          // collectors seeing Paired can expect it to be registered.
          JuneCloud.applianceManager.addSaberController(
            bleAddress = pairingState.bleAddress,
            eak = pairingState.applianceData.eak,
            model = pairingState.model.toModel(),
            name = info?.name,
            serialNumber = serialNumber,
            sku = scanned.sku,
            iVK = pairingState.applianceData.iVK,
            oVK = pairingState.applianceData.oVK,
            vK1 = pairingState.companionData.vK1,
            vK2 = pairingState.companionData.vK2,
            isFake = pairingState.isFake
          )
        } else if (pairingState is Failed) {
          // Pairing failed - forget the BLE connection
          forgetBleConnectionAction.forgetConnection(bleAddress)
        }

        if (b_2.a.g()) {
          logger.g(logger.e(), "[$bleAddress] Done: ${pairingState.formatted}, ${scanned.formatted}, serialNumber = $serialNumber")
        }

        emit(pairingState)

      } catch (e: CancellationException) {
        // On the JVM, coroutine cancellation throws a subclass of
        // java.util.concurrent.CancellationException, so this clause catches it.
        forgetBleConnectionAction.forgetConnection(bleAddress)
        throw e
      }
    }.map { state ->
      when (state) {
        is Failed -> {
          // The analytics here use the scanned model and name, not the refined model. Every Failed
          // is reported, including those from emitFailure.
          sendAnalyticsUseCase(
            AppliancePairingFailed(
              method = "unknown",
              modelPlatform = scanned.model.platform,
              modelId = scanned.name,
              reason = state.reason.name
            )
          )
        }

        is Paired -> {
          sendAnalyticsUseCase(
            AppliancePairingSuccess(
              serialNumber = state.applianceData.iVK,
              modelPlatform = state.model.platform
            )
          )
        }

        else -> Unit
      }
      // States pass through unchanged; the map only adds analytics.
      state
    }
  }
}
