/*
 * Tracks which appliances a wireless probe is linked to and lets the user link or unlink it per
 * appliance. The probe's serial number and SKU come from the capabilities of the appliance given
 * at construction. Those capabilities are shared with a one-value replay so later reads get the
 * latest copy. A single map from appliance id to LinkingResult is the shared state. It is seeded
 * from the appliances' existing probe links, updated by every result a link or unlink call emits,
 * and joined with the appliance list to give each appliance its current result for the UI.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.companion.appliance.GetAppliancesWithLinkedProbesUseCase
import com.syrerex.linking.LinkWirelessProbeUseCase
import com.syrerex.linking.LinkingResult
import com.syrerex.model.knownValueOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LinkProbeToAppliancesViewModel(
    private val applianceId: String,
    val entryContext: SmartProbeLinkingEntryContext,
    private val getAppliancesWithLinkedProbesUseCase: GetAppliancesWithLinkedProbesUseCase,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val linkWirelessProbeUseCase: LinkWirelessProbeUseCase
) : ViewModel() {

    /**
     * Builds a view model for an appliance id and entry context, passing both on as the
     * constructor's first two arguments.
     */
    internal interface Factory {
        fun create(
            applianceId: String,
            entryContext: SmartProbeLinkingEntryContext
        ): LinkProbeToAppliancesViewModel
    }

    companion object {
        private val logger = logging()
    }

    /**
     * Keyed by appliance pairing id; an appliance with no entry is shown as LinkingResult.UNKNOWN.
     */
    private val linkingResultsState = MutableStateFlow(value = mapOf<String, LinkingResult>())

    private val linkingResults = linkingResultsState

    /**
     * Started eagerly with replay 1, so toggleLink's first() returns the cached latest
     * capabilities instead of waiting for a new emission.
     */
    private val applianceCapabilitiesFlow = getApplianceCapabilitiesUseCase(applianceId = applianceId)
        .shareIn(scope = viewModelScope, started = SharingStarted.Eagerly, replay = 1)

    init {
        // Seed the linking results with the probes already linked to each appliance
        viewModelScope.launch {
            // Re-runs whenever the appliance list or the capabilities change.
            combine(
                getAppliancesWithLinkedProbesUseCase(),
                applianceCapabilitiesFlow
            ) { probesList, capabilities ->
                probesList.mapNotNull { probes ->
                    logger.info { "[${probes.appliance.pairing.id}] probes: ${probes.linkedWirelessProbes}" }
                    val probeSerial = capabilities?.grillSerialNumber?.knownValueOrNull().orEmpty()
                    // An appliance is seeded as linked only when its linkedWirelessProbes map has
                    // an entry under this probe's serial number.
                    if (probes.linkedWirelessProbes[probeSerial] != null) {
                        (probes.appliance.pairing.id)
                            .to(LinkingResult.LinkSuccess(probeSerial, true))
                    } else null
                }.toMap()
            }.collect { initialLinkingResults ->
                linkingResultsState.update {
                    // Merging with plus overwrites seeded keys but keeps results for appliances
                    // not in the seed. For example, an in-flight unlink result for "a2" stays if
                    // "a2" no longer has the probe.
                    it + initialLinkingResults
                }
            }
        }
    }

    /**
     * Started eagerly with an empty list, so collectors see an empty list until both flows have
     * emitted.
     */
    val appliancesWithLinkingResult = combine(
        flow = getAppliancesWithLinkedProbesUseCase(),
        flow2 = linkingResults
    ) { probesList, linkingResultMap ->
        probesList.map { probes ->
            probes.appliance.fromPairedAppliance(
                linkingResult = linkingResultMap[probes.appliance.pairing.id] ?: LinkingResult.UNKNOWN
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf()
    )

    /**
     * Holds the latest toggle job per appliance id; every access goes through mutex.
     */
    private val linkJobs = mutableMapOf<String, Job>()
    private val mutex = Mutex()

    /**
     * The applianceId parameter names the target appliance and shadows the constructor property,
     * which only selects the capabilities.
     */
    fun toggleLink(applianceId: String) {
        viewModelScope.launch {
            val capabilities = applianceCapabilitiesFlow.first()
            val serialNumber = capabilities?.grillSerialNumber?.knownValueOrNull().orEmpty()
            val sku = capabilities?.sku.orEmpty()
            logger.info { "toggle link for probe: $serialNumber sku: $sku to appliance $applianceId" }
            // Without both a SKU and a known serial number, the toggle does nothing.
            if (sku.isNotBlank() && serialNumber.isNotBlank()) {
                mutex.withLock {
                    // Cancels any earlier toggle job for the same appliance before storing the new
                    // one, so at most one job per appliance id is kept in the map.
                    linkJobs[applianceId]?.cancel()
                    linkJobs[applianceId] = launch {
                        // The direction comes from the current state. If "a1" maps to LinkSuccess,
                        // toggling "a1" unlinks. If it is missing or holds any other result,
                        // toggling links.
                        if (linkingResultsState.value[applianceId] is LinkingResult.LinkSuccess) {
                            unlinkProbeFromAppliance(
                                applianceId = applianceId,
                                serialNumber = serialNumber,
                                sku = sku,
                                context = entryContext
                            )
                        } else {
                            linkProbeToAppliance(
                                applianceId = applianceId,
                                serialNumber = serialNumber,
                                sku = sku,
                                context = entryContext
                            )
                        }
                    }
                }
            }
        }
    }

    private fun linkProbeToAppliance(
        applianceId: String,
        serialNumber: String,
        sku: String,
        context: SmartProbeLinkingEntryContext
    ) {
        viewModelScope.launch {
            // Each result the link flow emits replaces this appliance's entry, so the UI follows
            // the results in the order they arrive.
            linkWirelessProbeUseCase.link(
                applianceId = applianceId,
                probeSerialNumber = serialNumber,
                probeSku = sku,
                entryContext = context
            ).collect { result ->
                logger.info { "[$serialNumber] linked to $applianceId: $result" }
                linkingResultsState.update {
                    it + (applianceId to result)
                }
            }
        }
    }

    private fun unlinkProbeFromAppliance(
        applianceId: String,
        serialNumber: String,
        sku: String,
        context: SmartProbeLinkingEntryContext
    ) {
        viewModelScope.launch {
            // Works like linking. Each emitted unlink result replaces the entry, and once the
            // entry holds a non-LinkSuccess result, the next toggle links again.
            linkWirelessProbeUseCase.unlink(
                applianceId = applianceId,
                probeSerialNumber = serialNumber,
                probeSku = sku,
                entryContext = context
            ).collect { result ->
                logger.info { "[$serialNumber] unlinked from $applianceId: $result" }
                linkingResultsState.update {
                    it + (applianceId to result)
                }
            }
        }
    }
}
