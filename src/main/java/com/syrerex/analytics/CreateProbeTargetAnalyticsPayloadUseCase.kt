/*
 * Builds the analytics payload for a probe target by taking the first emitted value of several
 * flows: the host appliance's generic payload, its capabilities, its displayable probe slots and,
 * for portable probes, the paired appliance list. Those values feed a description of the target,
 * which is wrapped with the appliance payload and a slot number. The result is null only when no
 * appliance payload is available.
 */
package com.syrerex.analytics

import org.lighthousegames.logging.logging
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.isBluetoothProbe
import kotlinx.coroutines.flow.first

public class CreateProbeTargetAnalyticsPayloadUseCase internal constructor(
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val applianceCapabilities: GetApplianceCapabilitiesUseCase,
    private val getDisplayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
) {
    public suspend operator fun invoke(applianceId: String, target: ProbeTarget): ProbeTargetAnalyticsPayload? {
        // first() suspends until the flow emits; a null emission is logged and ends the call
        // before any other flow is read.
        val appliancePayload = analyticsApplianceRepository
            .observeGenericAppliancePayload(applianceId)
            .first() ?: run {
            logger.e { "Could not retrieve appliance payload for $applianceId. Analytics not sent." }
            return null
        }
        // Missing capabilities count as not Bluetooth.
        val isBluetooth = applianceCapabilities(applianceId).first()?.isBluetoothProbe ?: false
        // Null when there is no slot map or no entry for this target; fields read from it below
        // fall back.
        val targetSlotInfo = getDisplayableProbeSlotsUseCase(applianceId).first()?.get(target)
        // Wired targets carry only the sku "wired", with no ids, serials or model.
        val targetData = when (target) {
            is WiredProbeTarget -> GenericAppliancePayload(sku = "wired")
            is PortableProbeTarget -> {
                // A paired appliance matches when its resolvedName equals the probe's serial
                // number.
                val pairedAppliance = getPairedApplianceListUseCase
                    .pairedAppliances()
                    .first()
                    ?.find { it.resolvedName == target.serialNumber }
                // Without a match, the host appliance id is used only for a Bluetooth-capable
                // host, otherwise null. The model is an empty name skipped in favour of
                // deviceModel, then "unknown".
                GenericAppliancePayload(
                    applianceId = pairedAppliance?.id ?: applianceId.takeIf { isBluetooth },
                    applianceSerial = target.serialNumber,
                    productSerial = target.serialNumber,
                    sku = target.sku,
                    applianceModel = targetSlotInfo?.applianceInfo?.name?.takeIf { it.isNotEmpty() }
                        ?: targetSlotInfo?.applianceInfo?.deviceModel
                        ?: "unknown"
                )
            }
        }
        return ProbeTargetAnalyticsPayload(targetData, appliancePayload, targetSlotInfo?.slotNumber ?: 1) // Slot 1 when no slot info is available
    }

    companion object {
        private val logger = logging()
    }
}
