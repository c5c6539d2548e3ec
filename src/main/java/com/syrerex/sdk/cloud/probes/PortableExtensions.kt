package com.syrerex.sdk.cloud.probes

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.Temperature
import com.syrerex.model.nilUuid
import com.syrerex.sdk.cloud.ble.IncomingAmbientProbeSessionStatus
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.idCounter
import com.syrerex.sdk.cloud.ble.primitiveText
import com.syrerex.sdk.cloud.cookengine.model.Status
import com.syrerex.sdk.cloud.models.CookSessionStatus
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.TimedSessionStatus
import com.syrerex.sdk.cloud.models.TimerSessionStatus
import com.syrerex.version.MessageFormatVersion
import java.time.Duration
import java.util.UUID

// Advertised SKUs for which the real SKU is derived from the serial number prefix
private val supportedSkus: Set<String> = setOf(
    "3064003",
    "03064003",
)

private val log: KmLog = logging()

/**
 * Tenths of a degree Celsius narrowed to Short, so 21.5 °C becomes 215.
 */
private fun Temperature.toRawTemperature(): Short = deciCelsius.toShort()

/**
 * Matches the first two characters of the serial, ignoring case, so "BA1234" gives "def00ba".
 * Unknown prefixes and serials shorter than two characters give null.
 */
internal fun defaultSkuForSerial(serialNumber: String): String? {
    return when (serialNumber.take(2).lowercase()) {
        "aa" -> "def00aa"
        "ba" -> "def00ba"
        "ca" -> "def00ca"
        else -> null
    }
}

/**
 * Absent fields become placeholders: 0u ids, an all-zero UUID, and -1 for times and step id.
 * Temperatures are Celsius times ten, truncated toward zero, so 63.47 becomes 634.
 * receiveSequenceNumber is always 0 here.
 */
internal fun Status.toProbeSessionStatus(target: PortableProbeTarget) = ProbeSessionStatus(
    index = target.slotIndex,
    type = ProbeSessionStatus.ProbeType.WIRELESS,
    sessionId = sessionId ?: 0u,
    programId = programId ?: UUID(0, 0),
    planId = planId ?: 0u,
    stepTimeRemainingMilliseconds = stepTimeRemainingMs ?: -1,
    stepTimeElapsedMilliseconds = stepTimeElapsedMs ?: -1,
    stepId = stepId?.toInt() ?: -1,
    promptTimeRemainingMilliseconds = stepTimeRemainingMs ?: -1,
    promptTimeElapsedMilliseconds = stepTimeElapsedMs ?: -1,
    serialNumber = target.serialNumber,
    sku = target.sku,
    probeTemp = probeTempCelsius?.let { (it * 10).toInt().toShort() },
    ambientTemp = ambientTempCelsius?.let { (it * 10).toInt().toShort() },
    receiveSequenceNumber = 0,
    state = toSessionState(),
)

/**
 * Prompt times are always -1 and receiveSequenceNumber is always 0, whatever the Status holds.
 */
internal fun Status.toTimedSessionStatus(target: SlottedCookTarget) = TimedSessionStatus(
    index = target.slotIndex,
    sessionId = sessionId ?: 0u,
    programId = programId ?: UUID(0, 0),
    planId = planId ?: 0u,
    stepTimeRemainingMilliseconds = stepTimeRemainingMs ?: -1,
    stepTimeElapsedMilliseconds = stepTimeElapsedMs ?: -1,
    stepId = stepId?.toInt() ?: -1,
    promptTimeRemainingMilliseconds = -1,
    promptTimeElapsedMilliseconds = -1,
    receiveSequenceNumber = 0,
    state = toSessionState(),
)

/**
 * Unlike the session mappings, absent times default to 0 rather than -1. A missing total therefore
 * gives a zero-length defaultDuration.
 */
internal fun Status.toTimerSessionStatus(target: SlottedCookTarget) = TimerSessionStatus(
    index = target.slotIndex,
    timerId = sessionId ?: 0u,
    timeRemaining = stepTimeRemainingMs ?: 0,
    timeElapsed = stepTimeElapsedMs ?: 0,
    state = toSessionState(),
    defaultDuration = Duration.ofMillis(stepTimeTotalMs ?: 0),
)

/**
 * Only the listed advertised SKUs, with or without the leading zero, are replaced by the
 * serial-derived SKU. That SKU can be null for an unknown prefix. Any other advertised SKU passes
 * through unchanged.
 */
internal fun resolveSku(bleAdvertisedSku: String, serialNumber: String): String? {
    return if (supportedSkus.contains(bleAdvertisedSku)) {
        defaultSkuForSerial(serialNumber)
    } else {
        bleAdvertisedSku
    }
}

/**
 * One plan with one step (id 2) that fires when ANY of its triggers is met, and the list holds
 * just the given trigger. Each call takes a fresh plan id from the shared idCounter, while the
 * program id is always nilUuid.
 */
internal fun createSmartCookProgram(trigger: CookProgram.Trigger) = SmartCookProgram(
    id = nilUuid,
    etaCurve = EtaCurve.NONE,
    plans = listOf(
        SmartCookProgram.Plan(
            id = idCounter.getAndIncrement().toUInt(),
            safeShutdownTemperature = null,
            steps = listOf(
                SmartCookProgram.Plan.Step(
                    id = 2,
                    prompt = 0,
                    motionTrigger = null,
                    actionTrigger = CookProgram.TriggerSpec(
                        requirement = CookProgram.TriggerSpec.Requirement.ANY,
                        triggers = listOf(trigger),
                    ),
                    postStepUi = emptyMap(),
                    backAction = CookMode.NONE,
                )
            ),
            notes = null,
        )
    ),
    description = null,
    grillingZones = emptyList(),
    surfaceTemperatures = emptyList(),
    ambientTemperatures = emptyList(),
    ui = CookProgram.Ui(primitiveText, primitiveText),
)

/**
 * Only bootCount, timeSinceBootMs and the last CookSessionStatus argument are filled. The incoming
 * sequence number goes on the message, while the probe entry keeps 0.
 */
internal fun IncomingAmbientProbeSessionStatus.toIncomingSessionStatusMessage(
    applianceModel: ApplianceModel,
    serialNumber: String?,
    sku: String?,
) = IncomingSessionStatusMessage(
    messageReceivedAt = messageReceivedAt,
    supportedMessageFormatVersion = MessageFormatVersion.findLatest().value,
    version = CookSessionStatus(
        null,
        null,
        null,
        bootCount.toUInt(),
        timeSinceBootMs,
        null,
        null,
        null,
        null,
        null,
        null,
        temperatureForBatwoman(applianceModel = applianceModel),
    ),
    probes = buildProbeSessionStatus(
        applianceModel = applianceModel,
        serialNumber = serialNumber,
        sku = sku,
    ),
    grillingZones = emptyList(),
    surfaceTemperatures = emptyList(),
    ambientTemperatures = emptyList(),
    receiveSequenceNumber = sequenceNumber,
)

/**
 * Always a single probe at index 0 in PROBED state. Its ids and times are 0, not the -1 used by
 * toProbeSessionStatus. probeTemp comes from minTemperature.
 */
private fun IncomingAmbientProbeSessionStatus.buildProbeSessionStatus(
    applianceModel: ApplianceModel,
    serialNumber: String?,
    sku: String?,
) = listOf(
    ProbeSessionStatus(
        index = 0,
        type = ProbeSessionStatus.ProbeType.WIRELESS,
        sessionId = 0u,
        programId = UUID(0, 0),
        planId = 0u,
        stepTimeRemainingMilliseconds = 0,
        stepTimeElapsedMilliseconds = 0,
        stepId = 0,
        promptTimeRemainingMilliseconds = 0,
        promptTimeElapsedMilliseconds = 0,
        serialNumber = serialNumber,
        sku = sku,
        batteryPercentage = batteryStatus?.let { it.toUInt().toUByte() },
        probeTemp = minTemperature?.deciCelsius?.toShort(),
        remainingTempOfSegments = remainingTemperatures.map(Temperature::toRawTemperature),
        batteryVoltage = temperatureForWasp(applianceModel = applianceModel)?.toRawTemperature(),
        ambientTemp = temperatureForBatwoman(applianceModel = applianceModel)?.toRawTemperature(),
        receiveSequenceNumber = 0,
        state = SessionState.PROBED,
    ),
)
