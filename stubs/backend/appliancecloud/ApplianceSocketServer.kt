// Stand-in for the appliance cloud's WebSocket and one appliance behind it; see the class comment below.
package backend.appliancecloud

import com.syrerex.sdk.cloud.ble.ApplianceHeader
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.IncomingType
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType
import com.syrerex.sdk.cloud.ble.ApplianceMessageEnvelope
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
 * takes the next number of its own sequence. Other message types are ignored.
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

    fun upgrade(): MockResponse = MockResponse().withWebSocketUpgrade(this)

    val openSockets: Int get() = synchronized(this) { sockets.size }

    /** Drops every open connection (1001, going away), as a cloud restart would. */
    fun dropConnections() = synchronized(this) { sockets.toList().onEach { sockets -= it } }.forEach { it.close(1001, null) }

    /** Changes the measured cavity temperature and publishes the new status. */
    fun heatTo(deciCelsius: Short) {
        synchronized(this) { cavityDeciCelsius = deciCelsius }
        publishStatus()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(this) { sockets += webSocket }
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
            else -> Unit
        }
    }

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

    private fun publishStatus() {
        val frame = statusMessage()
        synchronized(this) { sockets.toList() }.forEach { send(it, frame) }
    }

    /** The status as TLV records: target (1), displayed cavity (2), cook mode (3), actual cavity (0x0d). */
    private fun statusMessage(): Pair<Long, ByteArray> = synchronized(this) {
        sequence++ to (ApplianceHeader(messageVersion, IncomingType.INCOMING_STATUS).toBytes() +
            tlv(0x01, targetDeciCelsius) + tlv(0x02, cavityDeciCelsius) + byteArrayOf(0x03, 1, cookMode) +
            tlv(0x0d, cavityDeciCelsius))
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
