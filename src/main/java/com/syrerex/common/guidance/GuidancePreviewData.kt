package com.syrerex.common.guidance

import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.WiredProbeTarget

/** The phone card the guidance previews draw their cards in. */
internal val previewCardFirst = GenericGuidanceCardCard

/** The appliance card the guidance previews draw their cards in. */
internal val previewCardSecond = ApplianceGuidanceCardCard

/** The appliance card of the appliance-screen (Martini) previews. */
internal val MartiniPreviewCard = ApplianceGuidanceCardCard

/** A running probe for previews; temperatures are in Fahrenheit, a null one has no reading. */
private fun previewProbeInfo(
    target: ProbeTarget,
    name: String,
    program: ProgramInfo?,
    current: Int?,
    ambient: Int?,
    targetTemperature: TemperatureTarget?,
) = ProbeTargetInfo(
    DisplayableProbeSlot(name, target, target.slotIndex + 1, null),
    program,
    current?.let { Temperature.fromFahrenheit(it) },
    ambient?.let { Temperature.fromFahrenheit(it) },
    targetTemperature,
    elapsedTimeMs = null,
    totalRemainingTimeMs = null,
    nextPromptTime = null,
    isProbeUnplugged = false,
    isDoneCooking = false,
)

/** Wired probe 1 at 135 °F cooking to 145 °F, without a program. */
internal fun mockProbeInfo() =
    previewProbeInfo(WiredProbeTarget.PROBE_1, "Probe 1", null, 135, null, Temperature.fromFahrenheit(145))

/** Wired probe 2 with a 120 °F reading and no target. */
internal fun mockPlainProbeInfo() = previewProbeInfo(WiredProbeTarget.PROBE_2, "Probe 2", null, 120, null, null)

/** Wireless probe at 135 °F with a 400 °F ambient reading and a 140–150 °F range program. */
internal fun mockPortableProbeInfo() = previewProbeInfo(
    createPortableProbeTarget(0),
    "Wireless probe",
    ProgramInfo("Range", true),
    135,
    400,
    TemperatureRange(Temperature.fromFahrenheit(140), Temperature.fromFahrenheit(150)),
)

/** Wired probe 3 at 150 °F with a 350 °F ambient reading and a 165 °F temperature program. */
internal fun mockAmbientProbeInfo() = previewProbeInfo(
    WiredProbeTarget.PROBE_3,
    "Probe 3",
    ProgramInfo("Temperature", true),
    150,
    350,
    Temperature.fromFahrenheit(165),
)
