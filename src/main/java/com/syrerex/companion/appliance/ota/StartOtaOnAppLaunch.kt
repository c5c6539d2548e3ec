package com.syrerex.companion.appliance.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.OtaStatus
import com.syrerex.appliance.GetApplianceBleConnectivityUseCase
import com.syrerex.appliance.ota.GetOtaStatusUseCase
import com.syrerex.appliance.ota.StartOtaAction
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Initialized at app launch, starts OTA checks for the JOSL appliances paired at launch and checks
 * for updates for SiLabs appliances whenever they connect via BLE.
 */
class StartOtaOnAppLaunch(
    private val dispatcherProvider: DispatcherProvider,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getApplianceBleConnectivityUseCase: GetApplianceBleConnectivityUseCase,
    private val getOtaStatusUseCase: GetOtaStatusUseCase,
    private val startOtaAction: StartOtaAction,
) : ApplicationInitializer {

  override suspend fun initialize() {
    // coroutineScope suspends until both launched trackers finish, so initialize() does not return
    // while either collection is still running.
    coroutineScope {

      // Build a set of JOSL appliances that are paired at startup. Don't track newly paired appliances.
      launch(dispatcherProvider.default) { trackJoslAppliancesForUpdates() }

      // Track connectivity to SiLabs appliances via BLE. Check for OTA updates upon connecting.
      launch(dispatcherProvider.io()) { trackSiLabsAppliancesForUpdates(this) }
    }
  }

  private suspend fun trackJoslAppliancesForUpdates() {
    val joslPairingsOnAppLaunch =
        // Wait up to 3 seconds for a non-empty set of paired JOSL appliances.
        withTimeoutOrNull(3000L) {
              // first() ends at the first non-empty JOSL set, so appliances paired after that, or
              // after the 3-second timeout, get no OTA check here.
              getPairedApplianceListUseCase
                  .pairedAppliances()
                  .map { pairings ->
                    pairings.filter { it.controllerType == ApplianceController.ControllerType.JOSL }.toSet()
                  }
                  .filter { it.isNotEmpty() }
                  .first()
            }
            // Null when the timeout expired without any paired JOSL appliance.
            ?: run {
              log.info { "No paired JOSL appliances found at app launch. Not starting any OTAs." }
              // Returns from trackJoslAppliancesForUpdates, not just from run.
              return
            }

    log.info {
      "Paired JOSL appliances at app launch: ${joslPairingsOnAppLaunch.joinToString(transform = { it.describePairing() })}"
    }

    // Initiate an OTA check for each paired JOSL appliance.
    joslPairingsOnAppLaunch.forEach { pairing -> startOtaAction.checkForUpdatesAndApply(pairing.id) }
  }

  /**
   * Track the most recent list of SiLabs appliances from [getPairedApplianceListUseCase].
   * For each SiLabs appliance, start a job to track BLE connectivity and check for updates when
   * connected.
   */
  private suspend fun trackSiLabsAppliancesForUpdates(scope: CoroutineScope) {
    // The SiLabs appliances currently being actively tracked.
    val trackedSiLabsJobsById = mutableMapOf<String, Job>()

    // Filter for SiLabs appliances and track for connectivity + updates.
    getPairedApplianceListUseCase.pairedAppliances().collectLatest { paired ->
      val existingSiLabsIds = trackedSiLabsJobsById.keys.toMutableSet()
      // existingSiLabsIds starts as every tracked id and loses each one still paired; what remains
      // was unpaired. Example: tracked {A, B}, new list {B, C}: B is kept, C is launched, A is
      // cancelled.
      paired
          .filter { it.isSilabs }
          .forEach { pairing ->
            if (pairing.id in trackedSiLabsJobsById) {
              // SiLabs appliance is already being tracked.
              existingSiLabsIds.remove(pairing.id)
            } else {
              // Track this newly discovered SiLabs appliance.
              trackedSiLabsJobsById[pairing.id] =
                  scope.launch {
                    try {
                      log.info { "[${pairing.id}] Tracking SiLabs appliance for OTA checks" }
                      checkForUpdatesWhenConnectedToBle(pairing.id)
                    } finally {
                      // Runs on cancellation too, so the stop is logged when an appliance is
                      // unpaired.
                      log.info { "[${pairing.id}] Stopped tracking SiLabs appliance for OTA checks" }
                    }
                  }
            }
          }

      // Cancel jobs for SiLabs appliances that were just removed.
      existingSiLabsIds.forEach { id -> trackedSiLabsJobsById.remove(id)?.cancel() }
    }
  }

  /**
   * Tracks the BLE connectivity for the given [applianceId]. Each time the appliance connects,
   * waits [delayMillis] and then starts an OTA check unless the appliance is already performing or
   * has completed an OTA.
   *
   * Runs until cancelled, e.g. when the appliance is no longer in the paired appliances list.
   */
  private suspend fun checkForUpdatesWhenConnectedToBle(
      applianceId: String,
      delayMillis: Long = 3000L,
  ) {
    // distinctUntilChanged stops repeated "connected" emissions from restarting the delay;
    // collectLatest cancels a pending delay or check as soon as the state changes.
    getApplianceBleConnectivityUseCase
        .invoke(applianceId)
        .map { it.isConnected }
        .distinctUntilChanged()
        .collectLatest { isConnected ->
          if (!isConnected) {
            log.verbose { "[$applianceId] Disconnected from appliance via BLE" }
            return@collectLatest
          }

          // Wait delayMillis time before initiating the OTA check.
          log.verbose {
            "[$applianceId] Connected to appliance via BLE, waiting $delayMillis ms before initiating OTA check"
          }
          // A disconnect during this wait cancels the block, so a brief connection never starts a
          // check.
          delay(delayMillis)

          // Only the current status is read; later changes are not awaited.
          val status = getOtaStatusUseCase.observeOtaStatus(applianceId).first()
          if (status.isPerformingOrCompleted()) {
            log.verbose {
              "[$applianceId] Appliance is performing/completed OTA, skipping OTA check (status=$status)"
            }
            return@collectLatest
          }

          log.verbose {
            "[$applianceId] Appliance is NOT performing/completed OTA, initiating OTA check"
          }

          // Initiate an OTA check for the appliance.
          startOtaAction.checkForUpdatesAndApply(applianceId)
        }
  }

  private companion object {
    private val log = logging()

    /**
     * Only Unknown allows a check; null, Error and UpToDate all skip it. The when has no else
     * branch, so every new OtaStatus variant must be placed here.
     */
    private fun OtaStatus?.isPerformingOrCompleted(): Boolean =
        when (this) {
          OtaStatus.Unknown -> false

          OtaStatus.CheckingForUpdates,
          is OtaStatus.UpdateAvailable,
          is OtaStatus.Downloading,
          is OtaStatus.Staged,
          is OtaStatus.Applying,
          OtaStatus.UpToDate,
          is OtaStatus.AwaitingRestart,
          is OtaStatus.Restarting,
          is OtaStatus.Error,
          null -> true
        }

    private fun AppliancePairing.describePairing(): String =
        "(id: $id, model: $model, serial: $resolvedName, fake: ${data.isFake})"
  }
}
