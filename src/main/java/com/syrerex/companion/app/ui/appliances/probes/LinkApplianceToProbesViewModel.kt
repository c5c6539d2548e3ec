/*
 * Drives the screen that links wireless probes to one appliance or unlinks them. Paired probes,
 * probes already linked to the appliance (keyed by serial) and a local map of each serial's latest
 * linking result are combined into the displayable list. toggleLink picks link or unlink from the
 * linked-probe snapshot and writes each streamed result into the local map, which re-runs the
 * combine. One job is kept per serial, so toggling the same probe again cancels the earlier job.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.companion.appliance.GetLinkedProbesForApplianceUseCase
import com.syrerex.companion.appliance.GetPairedProbesUseCase
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.linking.LinkWirelessProbeUseCase
import com.syrerex.linking.LinkingResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkApplianceToProbesViewModel @AssistedInject constructor(
    @Assisted val applianceId: String,
    @Assisted val entryContext: SmartProbeLinkingEntryContext,
    getPairedProbesUseCase: GetPairedProbesUseCase,
    private val getLinkedProbesForApplianceUseCase: GetLinkedProbesForApplianceUseCase,
    private val linkWirelessProbeUseCase: LinkWirelessProbeUseCase,
) : ViewModel() {

    /**
     * Started lazily, but the eager combine below collects it at once, which also keeps
     * containsProbe's snapshot current.
     */
    private val linkedProbes = getLinkedProbesForApplianceUseCase(applianceId)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())

    /**
     * Results from this screen's own link and unlink calls, keyed by serial; they override what
     * linkedProbes implies.
     */
    private val linkingResults = MutableStateFlow<Map<String, LinkingResult>>(emptyMap())

    val pairedProbesWithLinkingResult =
        combine(getPairedProbesUseCase.observePairedProbes(), linkedProbes, linkingResults) { pairedProbes, probes, linkingResults ->

            // associate paired probes (if any) by serial number
            val pairedProbesBySerial: Map<String?, DisplayablePairedAppliance> = pairedProbes.associateBy { it.pairing.data.serialNumber }

            // Paired serials come first, in paired order, then serials that are only linked; a
            // serial that is both paired and linked is added once.
            val probeSerialNumbers = buildList<String?> {
                addAll(pairedProbes.map { it.pairing.data.serialNumber })
                // appliances that are linked but not 'paired'
                probes.keys.filterNot {
                    pairedProbesBySerial.containsKey(it)
                }.forEach { add(it) }
            }

            // A null serial, which only a paired probe can supply, is dropped.
            val displayables = probeSerialNumbers.mapNotNull { serialNumber ->
                if (serialNumber == null) return@mapNotNull null
                // A local result wins; otherwise a linked serial shows as LinkSuccess and any
                // other as UNKNOWN. For example, linked serial A gives LinkSuccess(A, true) until
                // a toggle emits a result for A.
                val result = linkingResults[serialNumber]
                    ?: if(probes.containsKey(serialNumber)) {
                        // probe is linked but UI doesn't know linkingResult
                        LinkingResult.LinkSuccess(serialNumber, true)
                    } else {
                        LinkingResult.UNKNOWN
                    }
                // The paired-probe record is preferred; a linked-only serial is built from its
                // slot. If neither lookup gives a value, mapNotNull drops the entry.
                pairedProbesBySerial[serialNumber]?.let { pairedProbe ->
                    pairedProbe.fromPairedAppliance(result)
                } ?: probes[serialNumber]?.let { probeSlot ->
                    probeSlot.fromProbeSlot(result)
                }
            }

            displayables
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Reads linkedProbes rather than linkingResults, so the toggle direction flips only after the
     * linked-probe source reports the change.
     */
    private fun containsProbe(serialNumber: String): Boolean {
        return linkedProbes.value.containsKey(serialNumber)
    }

    private suspend fun linkProbe(applianceId: String, serialNumber: String, probeSku: String, entryContext: SmartProbeLinkingEntryContext) {
        linkWirelessProbeUseCase.link(applianceId, serialNumber, probeSku, entryContext)
            .collect { linkingResult: LinkingResult ->
                log.i { "[probe $serialNumber link result] $linkingResult" }
                // update applies the change atomically, so results for different serials arriving
                // together do not overwrite each other.
                linkingResults.update {
                    it + (serialNumber to linkingResult)
                }
            }
    }

    private suspend fun unlinkProbe(applianceId: String, serialNumber: String, probeSku: String, entryContext: SmartProbeLinkingEntryContext) {
        linkWirelessProbeUseCase.unlink(applianceId, serialNumber, probeSku, entryContext)
            .collect { linkingResult: LinkingResult ->
                log.d { "[probe $serialNumber unlink result] $linkingResult" }
                linkingResults.update {
                    it + (serialNumber to linkingResult)
                }
            }
    }

    private val toggleJobs = mutableMapOf<String, Job>()

    fun toggleLink(serialNumber: String?, probeSku: String?) {

        // A null or empty serial or SKU is ignored without any feedback.
        if(serialNumber.isNullOrEmpty()
            || probeSku.isNullOrEmpty()) return

        // Cancelling the earlier job for this serial stops its collection, so its later results
        // cannot overwrite those of the new call.
        toggleJobs[serialNumber]?.cancel()
        toggleJobs[serialNumber] = viewModelScope.launch {
            if(containsProbe(serialNumber)) {
                unlinkProbe(applianceId, serialNumber, probeSku, entryContext)
            } else {
                linkProbe(applianceId, serialNumber, probeSku, entryContext)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            applianceId: String,
            entryContext: SmartProbeLinkingEntryContext,
        ): LinkApplianceToProbesViewModel
    }

    companion object {
        private val log = logging()
    }
}
