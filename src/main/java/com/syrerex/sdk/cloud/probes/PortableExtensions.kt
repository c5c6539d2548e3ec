/*
 * Converts cook-engine Status objects and BLE ambient-probe readings into the session-status
 * models the SDK reports, and builds a one-step program from a single trigger. The three Status
 * mappers share sources but differ in which placeholders they use for absent fields. The
 * ambient-probe path wraps one wireless probe session and a cook status that carries little
 * besides boot data into an IncomingSessionStatusMessage. SKU resolution uses the advertised SKU
 * unless it is one of the generic values in supportedSkus; in that case a serial-number-prefix
 * table decides.
 */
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
 * toInt then toShort keeps only the low 16 bits, so a reading outside -32768..32767 wraps instead
 * of clamping.
 */
private fun Temperature.toRawTemperature(): Short = deciCelsius.toInt().toShort()

/**
 * Maps a serial prefix to a default SKU and returns null for any prefix not in the table.
 */
internal fun defaultSkuForSerial(serialNumber: String): String? {
    // Only the first two characters count, lowercased, so "BA1234" and "ba9" both give "def00ba";
    // a serial shorter than two characters or with another prefix gives null.
    return when (serialNumber.take(2).lowercase()) {
        "aa" -> "def00aa"
        "ba" -> "def00ba"
        "ca" -> "def00ca"
        else -> null
    }
}

/**
 * Absent fields become placeholders: 0 ids, an all-zero UUID, and -1 for times, step and prompt id.
 * Temperatures are Celsius times ten, truncated toward zero, so 63.47 becomes 634.
 */
internal fun Status.toProbeSessionStatus(target: PortableProbeTarget) = ProbeSessionStatus(
    slotIndex = target.slotIndex,
    probeType = ProbeSessionStatus.ProbeType.WIRELESS,
    sessionId = sessionId?.toInt() ?: 0,
    programId = programId ?: UUID(0, 0),
    planId = planId ?: 0u,
    timeRemaining = stepTimeRemainingMs ?: -1,
    timeElapsed = stepTimeElapsedMs ?: -1,
    stepId = stepId?.toInt() ?: -1,
    promptTimeRemaining = stepTimeRemainingMs ?: -1,
    promptTimeElapsed = stepTimeElapsedMs ?: -1,
    serialNumber = target.serialNumber,
    sku = target.sku,
    probeTempDc = probeTempCelsius?.let { (it * 10).toInt().toShort() },
    ambientTempDc = ambientTempCelsius?.let { (it * 10).toInt().toShort() },
    promptId = promptId?.toInt() ?: -1,
    state = toSessionState(),
)

/**
 * Prompt times are always -1, whatever the Status holds.
 */
internal fun Status.toTimedSessionStatus(target: SlottedCookTarget) = TimedSessionStatus(
    slotIndex = target.slotIndex,
    sessionId = sessionId?.toInt() ?: 0,
    programId = programId ?: UUID(0, 0),
    planId = planId ?: 0u,
    timeRemaining = stepTimeRemainingMs ?: -1,
    timeElapsed = stepTimeElapsedMs ?: -1,
    stepId = stepId?.toInt() ?: -1,
    promptTimeRemaining = -1,
    promptTimeElapsed = -1,
    promptId = promptId?.toInt() ?: -1,
    state = toSessionState(),
)

/**
 * Unlike the session mappings, absent times default to 0 rather than -1. A missing total therefore
 * gives a zero-length duration.
 */
internal fun Status.toTimerSessionStatus(target: SlottedCookTarget) = TimerSessionStatus(
    slotIndex = target.slotIndex,
    timerId = sessionId?.toInt() ?: 0,
    timeRemaining = stepTimeRemainingMs ?: 0,
    timeElapsed = stepTimeElapsedMs ?: 0,
    state = toSessionState(),
    duration = Duration.ofMillis(stepTimeTotalMs ?: 0),
)

/**
 * Picks the SKU to record for a probe from its advertised SKU and its serial number.
 */
internal fun resolveSku(bleAdvertisedSku: String, serialNumber: String): String? {
    return if (supportedSkus.contains(bleAdvertisedSku)) {
        // This can be null: advertised "3064003" with serial "ZZ01" gives null because "zz" is not
        // in the prefix table.
        defaultSkuForSerial(serialNumber)
    } else {
        // Any other advertised SKU passes through unchanged, and the serial is not consulted.
        bleAdvertisedSku
    }
}

/**
 * The program has a nil UUID and one plan with one step, whose exit criteria hold only the given
 * trigger, so that trigger alone ends the step. Each call draws a fresh plan id from the shared
 * idCounter, so two programs built from the same trigger differ in plan id. The step id is fixed
 * at 2, with zero base duration, no cooking temperature and cook mode NONE.
 */
internal fun createSmartCookProgram(trigger: CookProgram.Trigger) = SmartCookProgram(
    uuid = nilUuid,
    etaCurve = EtaCurve.NONE,
    plans = listOf(
        SmartCookProgram.Plan(
            id = idCounter.getAndIncrement().toUInt(),
            dimensions = null,
            steps = listOf(
                SmartCookProgram.Plan.Step(
                    id = 2,
                    baseDuration = 0,
                    cookingTemperature = null,
                    exitCriteria = CookProgram.TriggerSpec(
                        requirement = CookProgram.TriggerSpec.Requirement.ANY,
                        triggers = listOf(trigger),
                    ),
                    prompts = emptyMap(),
                    cookMode = CookMode.NONE,
                )
            ),
        )
    ),
    dimensions = null,
    preparation = emptyList(),
    cleanup = emptyList(),
    tags = emptyList(),
    ui = CookProgram.Ui(primitiveText, primitiveText),
)

/**
 * Only bootCount, timeSinceBootMs and the last CookSessionStatus argument are filled. The incoming
 * sequence number goes on the message.
 */
internal fun IncomingAmbientProbeSessionStatus.toIncomingSessionStatusMessage(
    applianceModel: ApplianceModel,
    serialNumber: String?,
    sku: String?,
) = IncomingSessionStatusMessage(
    messageReceivedAt = messageReceivedAt,
    messageVersion = MessageFormatVersion.findLatest().value,
    cookStatus = CookSessionStatus(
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
    probeSessions = buildProbeSessionStatus(
        applianceModel = applianceModel,
        serialNumber = serialNumber,
        sku = sku,
    ),
    timedSessions = emptyList(),
    timerSessions = emptyList(),
    burnerStatuses = emptyList(),
    sequence = sequenceNumber,
)

/**
 * Returns a single slot-0 wireless session in PROBED state whose session, time, step and prompt
 * fields are 0, not the -1 placeholders the Status mappers use. probeTempDc comes from
 * minTemperature, segmentTempsDc holds one entry per element of probes in order, and the case and
 * ambient temperatures come from the appliance-model lookups, each null when its lookup gives
 * null. toUByte keeps only the low 8 bits of the battery value, so 300 becomes 44.
 */
private fun IncomingAmbientProbeSessionStatus.buildProbeSessionStatus(
    applianceModel: ApplianceModel,
    serialNumber: String?,
    sku: String?,
) = listOf(
    ProbeSessionStatus(
        slotIndex = 0,
        probeType = ProbeSessionStatus.ProbeType.WIRELESS,
        sessionId = 0,
        programId = UUID(0, 0),
        planId = 0u,
        timeRemaining = 0,
        timeElapsed = 0,
        stepId = 0,
        promptTimeRemaining = 0,
        promptTimeElapsed = 0,
        serialNumber = serialNumber,
        sku = sku,
        batteryLevel = batteryStatus?.let { it.toUInt().toUByte() },
        probeTempDc = minTemperature?.toRawTemperature(),
        segmentTempsDc = probes.map(Temperature::toRawTemperature),
        caseTempDc = temperatureForWasp(applianceModel = applianceModel)?.toRawTemperature(),
        ambientTempDc = temperatureForBatwoman(applianceModel = applianceModel)?.toRawTemperature(),
        promptId = 0,
        state = SessionState.PROBED,
    ),
)
