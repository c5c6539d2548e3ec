// Stand-in for the appliance cloud's WebSocket and one appliance behind it; see the class comment below.
package backend.appliancecloud

import com.syrerex.sdk.cloud.ble.ApplianceHeader
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.IncomingType
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType
import com.syrerex.sdk.cloud.ble.ApplianceMessageEnvelope
import com.syrerex.sdk.cloud.ble.CookProgramPayload
import com.syrerex.sdk.cloud.ble.NotificationTypes
import com.syrerex.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.syrerex.sdk.cloud.ble.SessionType
import com.syrerex.sdk.cloud.ble.TriggerType
import com.syrerex.sdk.cloud.ble.TransportHeader
import com.syrerex.sdk.cloud.socket.RoutingHeader
import com.syrerex.sdk.cloud.socket.ServerMessageEnvelope
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.shortValue
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Stand-in for the appliance cloud's companion WebSocket (`/2/messaging/websocket/companion`) with
 * one simulated appliance behind it. Frames are the routing header, the transport header and an
 * appliance message, as the SDK's socket classes read and write them. The appliance keeps its own
 * cook mode, target and cavity temperatures; a fetch-status request is answered with its status, a
 * set-cook-mode command changes its state and the new status is published to every open socket.
 * Status payloads are TLV records (message format 10 and later); each frame the appliance sends
 * takes the next number of its own sequence. Timer commands start and reset its timers (shown in
 * the status, as are its plugged-in wired probes); a capabilities request is answered from its own
 * state. With a software version set, appliance-status requests are answered with its software,
 * serial and own Wi-Fi update state; a command to start that update is taken and a staged update is
 * published. With a device state set, its appliance status reports it (record 0x11) and is sent
 * on each socket's opening and when the state changes. A set-device-settings command's temperature
 * unit and name are kept.
 * A cook plan sent in plan payload chunks and started by a session command on a wired probe slot
 * runs there as a probe session (reported in the probe's status record, its plan answered to a
 * program-details request); when the probe reaches its step's probe ceiling the step ends, and the
 * last one completes the session with a session-complete notification. Other message types are
 * ignored.
 */
class ApplianceSocketServer(val applianceId: ByteArray, val messageVersion: Int = 11) : WebSocketListener() {
    private val sockets = mutableListOf<WebSocket>()
    private var sequence = 1L

    var cookMode: Byte = 0
    /** Temperatures in tenths of a degree Celsius; Short.MIN_VALUE is "no target". */
    var targetDeciCelsius: Short = Short.MIN_VALUE
    var cavityDeciCelsius: Short = 200

    /** Companion ids (hex) the appliance heard from, and the message types it received, in order. */
    val companions = mutableSetOf<String>()
    val received = mutableListOf<ApplianceHeader.Type>()

    /** Running timers by slot index: duration and start (epoch ms); a reset clears the slot. */
    val timers = mutableMapOf<Int, Pair<Int, Long>>()

    /** The capabilities record (TLV) a capabilities request is answered with; null: no answer. */
    var capabilities: ByteArray? = null

    /** Wired probes plugged in, by slot index: the probe's temperature in tenths of a degree Celsius. */
    val wiredProbes = mutableMapOf<Int, Short>()

    /**
     * A session a start command began on a wired probe slot: its id, program id (16 bytes, as sent),
     * plan id, the plan as its chunks carried it (read with the SDK's plan decoder), the step it is
     * on, its state (5 active, 7 complete) and start (epoch ms).
     */
    class ProbeSession(val id: Int, val programId: ByteArray, val planId: Int, val plan: ByteArray, messageVersion: Int) {
        val steps = CookProgramPayload(ByteBuffer.wrap(plan).order(ByteOrder.LITTLE_ENDIAN), messageVersion).steps
        var step = 0
        var state: Byte = 5
        val startedAt = System.currentTimeMillis()
        /** The current step's probe ceiling (milli-degrees Celsius), the temperature it waits for; null: none. */
        val probeTargetMilliCelsius: Int?
            get() = steps.getOrNull(step)?.exitCriteria?.firstOrNull { it.type == TriggerType.PROBE_TEMP_CEILING }?.target
    }

    /** Probe sessions by slot index; a remove command ends one. */
    val probeSessions = mutableMapOf<Int, ProbeSession>()
    /** Plan chunks received per slot index: the program and plan ids they carry (20 bytes) and the chunks by index. */
    private val planChunks = mutableMapOf<Int, Pair<ByteArray, MutableMap<Int, ByteArray>>>()
    private var sessionCount = 0

    /**
     * Its software version and serial number as its appliance status reports them; with no software
     * version (the default) an appliance-status request is not answered.
     */
    var softwareVersion: String? = null
    var serialNumber: String? = null
    /** Its own (Wi-Fi) update: the OTA status code it reports (0 unknown) and the version it staged. */
    var otaUpdateStatus: Byte = 0
    var stagedVersion: String? = null
    /**
     * Its device state as the SDK's DeviceState codes it (0 idle, 1 active); null (the default): not
     * reported. A new state is published in its appliance status.
     */
    var deviceState: Byte? = null
        set(value) {
            synchronized(this) { field = value }
            publishApplianceStatus()
        }
    /** Its temperature unit setting (0 Celsius, 1 Fahrenheit) as a settings command set it; null: never set. */
    var temperatureUnit: Byte? = null
    /** Its display name as a settings command set it; null: never set. */
    var displayName: String? = null

    fun upgrade(): MockResponse = MockResponse().withWebSocketUpgrade(this)

    val openSockets: Int get() = synchronized(this) { sockets.size }

    /** Drops every open connection (1001, going away), as a cloud restart would. */
    fun dropConnections() = synchronized(this) { sockets.toList().onEach { sockets -= it } }.forEach { it.close(1001, null) }

    /** Publishes the capabilities record (if set) to every open socket, unasked. */
    fun reportCapabilities() {
        capabilities?.let { publish(reply(IncomingType.INCOMING_APPLIANCE_CAPABILITIES, it)) }
    }

    /**
     * A wired probe in [slot] measures [deciCelsius]; a session it completes is notified, and the new
     * status is published.
     */
    fun probeAt(slot: Int, deciCelsius: Short) {
        val completed = synchronized(this) { wiredProbes[slot] = deciCelsius; reachProbeTarget(slot, deciCelsius) }
        completed?.let(::publish)
        publishStatus()
    }

    /** Changes the measured cavity temperature and publishes the new status. */
    fun heatTo(deciCelsius: Short) {
        synchronized(this) { cavityDeciCelsius = deciCelsius }
        publishStatus()
    }

    /**
     * Takes its own Wi-Fi update to [version]: downloaded and staged, it waits for its restart (OTA
     * status 13) and publishes its appliance status.
     */
    fun stageUpdate(version: String) {
        synchronized(this) { otaUpdateStatus = 13; stagedVersion = version }
        publishApplianceStatus()
    }

    private fun publishApplianceStatus() {
        applianceStatus()?.let(::publish)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(this) { sockets += webSocket }
        if (deviceState != null) applianceStatus()?.let { send(webSocket, it) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(this) { sockets -= webSocket }
        webSocket.close(code, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        synchronized(this) { sockets -= webSocket }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val envelope = ServerMessageEnvelope(bytes.toByteArray())
        if (!envelope.routingHeader.targetId.contentEquals(applianceId)) return
        val buffer = ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN)
        val transport = TransportHeader(buffer)
        val rest = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val message = ApplianceMessageEnvelope(rest, transport.sequence)
        synchronized(this) {
            companions += envelope.routingHeader.sourceId.joinToString("") { "%02x".format(it) }
            received += message.header.type
        }
        when (message.header.type) {
            OutgoingType.OUTGOING_FETCH_STATUS -> send(webSocket, statusMessage())
            OutgoingType.OUTGOING_SET_COOK_MODE -> {
                setCookMode(message.header.messageVersion, message.payload)
                publishStatus()
            }
            OutgoingType.OUTGOING_TIMER_COMMAND -> {
                setTimer(message.payload)
                publishStatus()
            }
            OutgoingType.OUTGOING_FETCH_APPLIANCE_CAPABILITIES ->
                capabilities?.let { send(webSocket, reply(IncomingType.INCOMING_APPLIANCE_CAPABILITIES, it)) }
            OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS ->
                applianceStatus()?.let { send(webSocket, it) }
            OutgoingType.OUTGOING_APPLIANCE_COMMAND -> takeUpdate(message.payload)
            OutgoingType.OUTGOING_SET_DEVICE_SETTINGS -> setSettings(message.payload)
            OutgoingType.OUTGOING_PLAN_PAYLOAD -> takePlanChunk(message.payload)
            OutgoingType.OUTGOING_SESSION_COMMAND -> {
                sessionCommand(message.header.messageVersion, message.payload)
                publishStatus()
            }
            OutgoingType.OUTGOING_FETCH_PROGRAM_DETAILS ->
                programDetails(message.payload)?.let { send(webSocket, reply(IncomingType.INCOMING_PROGRAM_DETAILS, it)) }
            else -> Unit
        }
    }

    /**
     * Plan payload chunk (format 11): program id (16), plan id (32 bits), chunk index, session type,
     * session index, then the chunk; kept per probe slot until a start command takes the plan.
     */
    private fun takePlanChunk(payload: ByteArray) = synchronized(this) {
        val buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
        val ids = ByteArray(20).also { buffer.get(it) }
        val chunk = buffer.get().toInt() and 0xff
        if (buffer.get().toInt() != SessionType.PROBED.value) return@synchronized
        val slot = buffer.get().toInt()
        val chunks = planChunks[slot]?.takeIf { it.first.contentEquals(ids) } ?: (ids to mutableMapOf<Int, ByteArray>()).also { planChunks[slot] = it }
        chunks.second[chunk] = ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    /**
     * Session command (format 11): records command (1), session type (2), index (3) and program id
     * (4), 27 bytes, then the plan id (32 bits) with no record of its own, as the SDK writes it. A
     * start on a probe slot begins a session with the plan its chunks carried; a remove ends it.
     */
    private fun sessionCommand(version: Int, payload: ByteArray) = synchronized(this) {
        val records = payload.copyOf(27).parseTlv()
        if (records[2]?.firstOrNull()?.firstByte()?.toInt() != SessionType.PROBED.value) return@synchronized
        val slot = records[3]?.firstOrNull()?.firstByte()?.toInt() ?: return@synchronized
        when (records[1]?.firstOrNull()?.firstByte()) {
            OutgoingSessionCommandMessage.Command.START.value -> {
                val ids = (records[4]?.firstOrNull() ?: return@synchronized) + payload.copyOfRange(27, 31)
                val chunks = planChunks.remove(slot)?.takeIf { it.first.contentEquals(ids) }?.second ?: return@synchronized
                probeSessions[slot] = ProbeSession(
                    ++sessionCount, ids.copyOf(16), ByteBuffer.wrap(ids, 16, 4).order(ByteOrder.LITTLE_ENDIAN).int,
                    chunks.toSortedMap().values.reduce(ByteArray::plus), version,
                )
            }
            OutgoingSessionCommandMessage.Command.REMOVE.value -> probeSessions -= slot
        }
    }

    /** Program details request: session type and index; answered with the slot session's program id, plan id and plan. */
    private fun programDetails(payload: ByteArray): ByteArray? = synchronized(this) {
        if (payload[0].toInt() != SessionType.PROBED.value) return null
        val session = probeSessions[payload[1].toInt()] ?: return null
        byteArrayOf(payload[0], payload[1]) + session.programId + ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(session.planId).array() + session.plan
    }

    /**
     * The active session in [slot] reaches its step's probe ceiling at [deciCelsius]: the step ends
     * (its other exit criteria are not simulated); after the last one the session is complete and the
     * notification (record 9: session type, index, id, plan id, program id, trigger type, probe and
     * target temperatures) is given back to be sent.
     */
    private fun reachProbeTarget(slot: Int, deciCelsius: Short): Pair<Long, ByteArray>? {
        val session = probeSessions[slot]?.takeIf { it.state == 5.toByte() } ?: return null
        val target = session.probeTargetMilliCelsius?.takeIf { deciCelsius * 100 >= it } ?: return null
        if (session.step < session.steps.lastIndex) {
            session.step++
            return null
        }
        session.state = 7
        val details = byteArrayOf(SessionType.PROBED.value.toByte(), slot.toByte(), session.id.toByte()) +
            ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(session.planId).array() + session.programId +
            byteArrayOf(TriggerType.PROBE_TEMP_CEILING.getValue().toByte()) +
            ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort(deciCelsius).putShort((target / 100).toShort()).array()
        return reply(IncomingType.INCOMING_NOTIFICATION, byteArrayOf(NotificationTypes.SESSION_COMPLETE_WITH_STEP_DETAILS.value.toByte(), details.size.toByte()) + details)
    }

    /** Settings command: TLV records; the temperature unit (record 6, one byte) and name (record 7) are kept, other settings are not. */
    private fun setSettings(payload: ByteArray) = synchronized(this) {
        payload.parseTlv()[0x06]?.firstOrNull()?.takeIf { it.size == 1 }?.let { temperatureUnit = it.firstByte() }
        payload.parseTlv()[0x07]?.firstOrNull()?.let { displayName = String(it, Charsets.UTF_8) }
    }

    /** Timer command: slot index, action (1 start, 2 reset), duration in ms (32 bits). */
    private fun setTimer(payload: ByteArray) = synchronized(this) {
        val buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
        val slot = buffer.get().toInt()
        when (buffer.get().toInt()) {
            1 -> timers[slot] = buffer.int to System.currentTimeMillis()
            2 -> timers -= slot
        }
    }

    /**
     * Appliance command record 1: 2 starts its own Wi-Fi update, which it reports as downloading its
     * image (OTA status 22) while it has a software version to report.
     */
    private fun takeUpdate(payload: ByteArray) = synchronized(this) {
        if (softwareVersion != null && payload.parseTlv()[1]?.firstOrNull()?.firstByte() == 2.toByte()) otaUpdateStatus = 22
    }

    private fun applianceStatus(): Pair<Long, ByteArray>? = applianceStatusRecords()?.let { reply(IncomingType.INCOMING_APPLIANCE_STATUS, it) }

    /** The appliance status: cloud connected (4), serial (9), device state (0x11), software (0x13), staged version (0x19), OTA status (0x24). */
    private fun applianceStatusRecords(): ByteArray? = synchronized(this) {
        val state = deviceState?.let { byteArrayOf(0x11, 1, it) }
        val software = softwareVersion ?: return state
        byteArrayOf(0x04, 1, 3) + (serialNumber?.let { text(0x09, it) } ?: byteArrayOf()) + (state ?: byteArrayOf()) + text(0x13, software) +
            (stagedVersion?.let { text(0x19, it) } ?: byteArrayOf()) + byteArrayOf(0x24, 1, otaUpdateStatus)
    }

    private fun text(tag: Int, value: String): ByteArray =
        value.toByteArray(Charsets.UTF_8).let { byteArrayOf(tag.toByte(), it.size.toByte()) + it }

    private fun reply(type: IncomingType, payload: ByteArray): Pair<Long, ByteArray> = synchronized(this) {
        sequence++ to (ApplianceHeader(messageVersion, type).toBytes() + payload)
    }

    /** A running timer as a record 6: slot (1), id (2), remaining (5), elapsed (6), state (0x0c: 5 active, 7 complete), duration (0x0f). */
    private fun timerRecord(slot: Int, durationMs: Int, startedAt: Long): ByteArray {
        val elapsed = (System.currentTimeMillis() - startedAt).coerceIn(0, durationMs.toLong()).toInt()
        val remaining = durationMs - elapsed
        val record = byteArrayOf(0x01, 1, slot.toByte(), 0x02, 1, (slot + 1).toByte()) + int(0x05, remaining) + int(0x06, elapsed) +
            byteArrayOf(0x0c, 1, if (remaining > 0) 5 else 7) + int(0x0f, durationMs)
        return byteArrayOf(0x06, record.size.toByte()) + record
    }

    /**
     * A plugged-in probe as a record 4: slot (1), session (2), plan (4), times (5, 6, 8, 9), step (7),
     * temperature (10), prompt (11), state (0x0c: probed with no session, else the session's); with
     * a session also its program (3), plan (0x10) and step (0x11) in the format 11 widths.
     */
    private fun probeRecord(slot: Int, deciCelsius: Short): ByteArray {
        val session = probeSessions[slot]
        val step = session?.steps?.getOrNull(session.step)?.id ?: 0
        val elapsed = session?.let { (System.currentTimeMillis() - it.startedAt).toInt() } ?: 0
        val record = byteArrayOf(0x01, 1, slot.toByte(), 0x02, 1, (session?.id ?: (slot + 1)).toByte()) +
            (session?.let { byteArrayOf(0x03, 16) + it.programId } ?: byteArrayOf()) + byteArrayOf(0x04, 1, (session?.planId ?: 0).toByte()) +
            int(0x05, 0) + int(0x06, elapsed) + byteArrayOf(0x07, 1, step.toByte()) + int(0x08, 0) + int(0x09, 0) + tlv(0x0a, deciCelsius) +
            byteArrayOf(0x0b, 1, 0, 0x0c, 1, session?.state ?: 2) + (session?.let { int(0x10, it.planId) + tlv(0x11, step.toShort()) } ?: byteArrayOf())
        return byteArrayOf(0x04, record.size.toByte()) + record
    }

    private fun int(tag: Int, value: Int): ByteArray =
        byteArrayOf(tag.toByte(), 4) + ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

    /** Format 11 sends TLV records (mode 1, target 2); older formats the mode byte and the target. */
    private fun setCookMode(version: Int, payload: ByteArray) = synchronized(this) {
        if (version >= 11) {
            val records = payload.parseTlv()
            records[1]?.firstOrNull()?.let { cookMode = it.firstByte() }
            targetDeciCelsius = records[2]?.firstOrNull()?.shortValue() ?: Short.MIN_VALUE
        } else {
            val buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
            cookMode = buffer.get()
            targetDeciCelsius = buffer.short
        }
    }

    private fun publishStatus() = publish(statusMessage())

    /** Sends [frame] to every open socket. */
    private fun publish(frame: Pair<Long, ByteArray>) = synchronized(this) { sockets.toList() }.forEach { send(it, frame) }

    /** The status as TLV records: target (1), displayed cavity (2), cook mode (3), actual cavity (0x0d), timers (6), wired probes (4). */
    private fun statusMessage(): Pair<Long, ByteArray> = synchronized(this) {
        sequence++ to (ApplianceHeader(messageVersion, IncomingType.INCOMING_STATUS).toBytes() +
            tlv(0x01, targetDeciCelsius) + tlv(0x02, cavityDeciCelsius) + byteArrayOf(0x03, 1, cookMode) +
            tlv(0x0d, cavityDeciCelsius) + timers.entries.fold(byteArrayOf()) { records, (slot, timer) -> records + timerRecord(slot, timer.first, timer.second) } +
            wiredProbes.entries.fold(byteArrayOf()) { records, (slot, temperature) -> records + probeRecord(slot, temperature) })
    }

    private fun tlv(tag: Int, value: Short): ByteArray =
        byteArrayOf(tag.toByte(), 2) + ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array()

    /** Wraps an appliance message in the transport and routing headers, addressed from the appliance. */
    private fun send(webSocket: WebSocket, message: Pair<Long, ByteArray>) {
        val (sequence, bytes) = message
        val routing = RoutingHeader(1, RoutingHeader.SourceType.APPLIANCE, applianceId, RoutingHeader.PublishType.BROADCAST)
        webSocket.send(ServerMessageEnvelope(routing, TransportHeader(sequence, bytes.size).toBytes() + bytes).toBytes().toByteString())
    }
}
