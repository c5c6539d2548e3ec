/*
 * Links or unlinks a wireless probe to an appliance through the appliance's repository controller
 * and reports each attempt as a cold flow of LinkingResult values. Each flow first emits
 * InProgress, then a single final result, and runs its body on the default dispatcher. On success
 * the code looks up the probe among the appliance's cook targets, waiting up to ten seconds. It
 * builds an analytics payload from that target and sends a linked or unlinked event. A timeout or
 * a missing appliance payload only skips the event and never changes the result.
 */
package com.syrerex.linking

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase
import com.syrerex.analytics.ProbeTargetAnalyticsPayload
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.analytics.SmartProbeLinked
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.analytics.SmartProbeUnLinked
import com.syrerex.cook.GetCookTargetsUseCase
import com.syrerex.model.PortableProbeTarget
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.toUpperCaseRoot
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

class LinkWirelessProbeUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val getCookTargetsUseCase: GetCookTargetsUseCase,
    private val createProbeTargetAnalyticsPayloadUseCase: CreateProbeTargetAnalyticsPayloadUseCase,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {

    companion object {
        private val logger: KmLog = logging()
    }

    /**
     * Creates the analytics payload for the include probe target
     *
     * Waits for the probe target to show up. If timeout occurs, no analytics event will be sent
     * and `null` is returned.
     */
    private suspend fun createProbeTargetAnalyticsPayloadOrNull(
        applianceId: String,
        probeSerial: String
    ): ProbeTargetAnalyticsPayload? {
        // Normalizes the serial once, so each cook target's serial, normalized the same way, can
        // be compared to it without re-normalizing this side.
        val probeRoot = probeSerial.toUpperCaseRoot()

        // Ten seconds in milliseconds; the block yields null both on timeout and when the targets
        // flow ends without ever containing the probe.
        val probeTarget = withTimeoutOrNull(10_000) {
            // mapNotNull drops emissions with no matching probe, and firstOrNull stops collecting
            // at the first emission that has one.
            getCookTargetsUseCase(applianceId).mapNotNull { cookTargets ->
                cookTargets
                    .filterIsInstance<PortableProbeTarget>()
                    .firstOrNull { it.serialNumber.toUpperCaseRoot() == probeRoot }
            }.firstOrNull()
        }

        if (probeTarget == null) {
            logger.w {
                "[$applianceId] Timeout waiting for linked probe serial, no analytics event will be sent: $probeSerial"
            }
            return null
        }

        return createProbeTargetAnalyticsPayloadUseCase(
            applianceId = applianceId,
            target = probeTarget,
        )
    }

    private fun sendLinkingAnalytics(
        isLinking: Boolean,
        entryContext: SmartProbeLinkingEntryContext,
        payload: ProbeTargetAnalyticsPayload,
    ) {
        // Without a linked appliance payload no event is sent at all, whether linking or
        // unlinking.
        val appliancePayload = payload.linkedAppliancePayload ?: return
        sendAnalyticsUseCase.send(
            if (isLinking) {
                SmartProbeLinked(
                    callingContext = entryContext,
                    probeInfo = payload.probeAppliancePayload,
                    grillInfo = appliancePayload
                )
            } else {
                SmartProbeUnLinked(
                    callingContext = entryContext,
                    probeInfo = payload.probeAppliancePayload,
                    grillInfo = appliancePayload
                )
            }
        )
    }

    fun link(
        applianceId: String,
        probeSerialNumber: String,
        probeSku: String,
        entryContext: SmartProbeLinkingEntryContext,
    ): Flow<LinkingResult> {
        return flow {
            // Stays SendFailed when the repository or its controller is absent, or when linkProbe
            // returns null.
            var result: LinkingResult = LinkingResult.SendFailed(probeSerialNumber)
            result = ApplianceRepositories.getRepository(applianceId)?.controller?.linkProbe(
                probeSerialNumber,
                probeSku
            ) ?: result

            // The analytics wait happens after linking but before the result is emitted, so a
            // successful result can reach collectors up to ten seconds late.
            if (result is LinkingResult.LinkSuccess) {
                val probeTargetAnalyticsPayload =
                    createProbeTargetAnalyticsPayloadOrNull(applianceId, probeSerialNumber)
                if (probeTargetAnalyticsPayload != null) {
                    sendLinkingAnalytics(true, entryContext, probeTargetAnalyticsPayload)
                }
            }

            emit(result)
        }.onStart {
            // onStart runs before the flow body, so collectors see InProgress before any
            // controller call is made.
            emit(LinkingResult.InProgress(probeSerialNumber))
        }.flowOn(dispatcherProvider.default)
    }

    fun unlink(
        applianceId: String,
        probeSerialNumber: String,
        probeSku: String,
        entryContext: SmartProbeLinkingEntryContext,
    ): Flow<LinkingResult> {
        return flow {
            // Unlike link, the payload lookup runs before the unlink request, so the request
            // itself may start up to ten seconds late.
            val probeTargetAnalyticsPayload =
                createProbeTargetAnalyticsPayloadOrNull(applianceId, probeSerialNumber)
            var result: LinkingResult = LinkingResult.SendFailed(probeSerialNumber)
            result = ApplianceRepositories.getRepository(applianceId)?.controller?.unlinkProbe(
                probeSerialNumber,
                probeSku
            ) ?: result
            // The event goes out only when the unlink succeeded and the earlier lookup found the
            // probe.
            if (result is LinkingResult.UnlinkSuccess && probeTargetAnalyticsPayload != null) {
                sendLinkingAnalytics(false, entryContext, probeTargetAnalyticsPayload)
            }
            emit(result)
        }.onStart {
            emit(LinkingResult.InProgress(probeSerialNumber))
        }.flowOn(dispatcherProvider.default)
    }
}
