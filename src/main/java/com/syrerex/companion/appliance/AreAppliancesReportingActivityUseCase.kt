/*
 * Works out, across all paired appliances, whether any is connected and whether any is cooking.
 * For each appliance it combines four sources: capabilities, cook status, connectivity and the
 * reporting-mode switch. These produce a per-appliance report, and the reports are OR-ed into one.
 * The result is deduplicated, logged and shared eagerly in the injected scope, replaying the
 * latest report to new collectors.
 */
package com.syrerex.companion.appliance

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.config.ApplianceReportingMode
import com.syrerex.cook.GetApplianceCookStatusUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.SessionState
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.isBluetoothProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class AreAppliancesReportingActivityUseCase(
  @CommonCoroutineScope
  scope: CoroutineScope,
  getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
  private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
  private val getApplianceCookStatusUseCase: GetApplianceCookStatusUseCase,
  private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
  private val featureSwitchRepository: FeatureSwitchRepository,
) {
  /**
   * The predicate passed in counts cooking as any session in ACTIVE or ACTIVE_FIXED state. A null
   * status or session list counts as not cooking.
   */
  private fun isCookActive(data: ApplianceController.ApplianceCookStatus?): Boolean =
    isCookInProgress(data?.cookStatus) {
      data
        ?.cookSessionStatuses
        ?.any { it.state == SessionState.ACTIVE || it.state == SessionState.ACTIVE_FIXED }
        ?: false
    }

  /**
   * Because this uses combine, nothing is emitted until all four sources have emitted once. After
   * that, a change in any source recomputes the report.
   */
  private fun observeIsApplianceAndReportingActivity(applianceId: String): Flow<ApplianceActivityReport> =
    combine(
      getApplianceCapabilitiesUseCase(applianceId),
      getApplianceCookStatusUseCase.observeCookStatus(applianceId),
      getApplianceOverallConnectivityUseCase.observeOverallConnectivity(applianceId),
      featureSwitchRepository.observeApplianceReportingMode(),
    ) { capabilities, cookStatus, connectivity, reportingMode ->
      log.i { "observeIsApplianceAndReportingActivity, reportingMode=$reportingMode" }
      // NONE hides every appliance, ALL_CONNECTED reports every appliance, and PORTABLE_ONLY
      // reports only Bluetooth probes.
      when (reportingMode) {
        ApplianceReportingMode.NONE -> {
          ApplianceActivityReport(
            areAnyConnected = false,
            areAnyCooking = false,
          )
        }

        ApplianceReportingMode.ALL_CONNECTED -> {
          ApplianceActivityReport(
            areAnyConnected = connectivity == ApplianceConnectivity.CONNECTED,
            areAnyCooking = isCookActive(cookStatus),
          )
        }

        ApplianceReportingMode.PORTABLE_ONLY -> {
          // Only report if this is a portable appliance (Bluetooth probe)
          val isPortable = capabilities.isBluetoothProbe
          // Appliances that are not probes report false for both flags, so they can never turn the
          // aggregate true.
          if (isPortable.not()) {
            ApplianceActivityReport(
              areAnyConnected = false,
              areAnyCooking = false,
            )
          } else {
            ApplianceActivityReport(
              areAnyConnected = connectivity == ApplianceConnectivity.CONNECTED,
              areAnyCooking = isCookActive(cookStatus),
            )
          }
        }
      }
    }

  /**
   * When the paired list changes, flatMapLatest cancels the inner flows for the old list and
   * starts new ones for the new list.
   */
  val reportingActivity: Flow<ApplianceActivityReport> =
    getPairedApplianceListUseCase
      .pairedAppliances()
      .flatMapLatest { paired ->
        if (paired.isNotEmpty()) {
          // Per-appliance reports are OR-ed together. For example, (connected, idle) and
          // (disconnected, cooking) combine into areAnyConnected=true and areAnyCooking=true.
          combine(
            paired.map { observeIsApplianceAndReportingActivity(it.id) },
          ) {
            ApplianceActivityReport(
              areAnyConnected = it.any { it.areAnyConnected },
              areAnyCooking = it.any { it.areAnyCooking },
            )
          }
        } else {
          // An empty pairing list emits one all-false report instead of combining zero flows.
          flowOf(
            ApplianceActivityReport(
              areAnyConnected = false,
              areAnyCooking = false,
            ),
          )
        }
      }.distinctUntilChanged()
      .onEach { report ->
        if (report.areAnyCooking) {
          // This logging sits after distinctUntilChanged and before shareIn. It therefore runs
          // once per changed report, however many collectors there are.
          log.d { "There are appliance(s) reporting activity" }
        } else {
          log.d { "No appliances reporting activity" }
        }

        if (report.areAnyConnected) {
          log.d { "There are appliance(s) connected" }
        } else {
          log.d { "No appliances connected" }
        }
      }.shareIn(
        scope,
        SharingStarted.Eagerly,
        1,
      )

  internal companion object {
    private val log = logging()
  }
}
