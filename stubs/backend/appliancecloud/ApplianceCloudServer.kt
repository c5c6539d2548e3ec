// Stand-in server for the appliance cloud (REST); see the class comment below.
package backend.appliancecloud

import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID
import java.util.zip.GZIPInputStream
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the appliance cloud the SDK talks to over REST: companion registration, OAuth
 * password and refresh-token grants, appliance connection state, OTA login and update lists, and
 * the log pipeline and companions' push tokens. It keeps registered companions, issued tokens,
 * appliance states, firmware releases, received log batches and push tokens, and answers from them.
 */
class ApplianceCloudServer : Dispatcher() {
    data class Release(val name: String, val sourceVersionName: String?, val targetVersionName: String)

    private val mapper = ObjectMapper()
    private val passwords = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val otaTokens = mutableMapOf<String, String>()

    /** Appliance id → online; ids not listed are unknown to the cloud. */
    val applianceOnline = mutableMapOf<String, Boolean>()
    val releases = mutableListOf<Release>()
    val receivedLogs = mutableListOf<String>()
    /** Companion id → its registered push tokens. */
    val pushTokens = mutableMapOf<String, MutableList<String>>()
    /** The appliance behind the companion WebSocket; without one the socket path is unknown. */
    var applianceSocket: ApplianceSocketServer? = null

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val path = url.encodedPath
        when {
            path == "/2/messaging/websocket/companion" -> applianceSocket?.upgrade() ?: MockResponse().setResponseCode(404)
            path == "/2/devices/register" && request.method == "POST" -> {
                val body = mapper.readTree(request.body.readUtf8())
                val deviceId = body.path("device_id").asText()
                if (deviceId.isEmpty() || deviceId in passwords) return json(mapOf("success" to false), 409)
                passwords[deviceId] = body.path("password").asText()
                json(mapOf("success" to true, "token" to issueTokens(deviceId)))
            }
            path.startsWith("/2/devices/") && path.endsWith("/associated") -> {
                // appliances are paired over BLE here, so no companion has cloud associations yet
                val companionId = path.removePrefix("/2/devices/").removeSuffix("/associated")
                if (bearerOwner(request) != companionId) return MockResponse().setResponseCode(401)
                json(mapOf("success" to true, "devices" to emptyList<Any>()))
            }
            path == "/2/auth/oauth/token" -> {
                val form = "http://form/?${request.body.readUtf8()}".toHttpUrl()
                when (form.queryParameter("grant_type")) {
                    "password" -> {
                        val deviceId = form.queryParameter("username")
                        if (deviceId == null || passwords[deviceId] != form.queryParameter("password")) return MockResponse().setResponseCode(401)
                        json(issueTokens(deviceId))
                    }
                    "refresh_token" -> {
                        val deviceId = refreshTokens.remove(form.queryParameter("refresh_token")) ?: return MockResponse().setResponseCode(401)
                        json(issueTokens(deviceId))
                    }
                    else -> MockResponse().setResponseCode(400)
                }
            }
            path.startsWith("/1/messaging/device/") && path.endsWith("/status") -> {
                if (bearerOwner(request) == null) return MockResponse().setResponseCode(401)
                val applianceId = path.removePrefix("/1/messaging/device/").removeSuffix("/status")
                val online = applianceOnline[applianceId] ?: return json(mapOf("success" to false, "connection_state" to "unknown"), 404)
                json(mapOf("success" to true, "connection_state" to if (online) "online" else "offline"))
            }
            path.startsWith("/3/devices/") && path.contains("/tokens") -> {
                // push tokens of a companion: listed, added (PUT) and removed (DELETE) with its own bearer token
                val companionId = path.removePrefix("/3/devices/").substringBefore("/tokens")
                if (bearerOwner(request) != companionId) return MockResponse().setResponseCode(401)
                val tokens = pushTokens.getOrPut(companionId) { mutableListOf() }
                val token = path.substringAfter("/tokens").removePrefix("/")
                when (request.method) {
                    "GET" -> json(mapOf("tokens" to tokens))
                    "PUT" -> { if (token !in tokens) tokens += token; MockResponse().setResponseCode(204) }
                    "DELETE" -> MockResponse().setResponseCode(if (tokens.remove(token)) 204 else 404)
                    else -> MockResponse().setResponseCode(405)
                }
            }
            path == "/api/v2/login/" && request.method == "POST" -> {
                val form = "http://form/?${request.body.readUtf8()}".toHttpUrl()
                if (form.queryParameter("username").isNullOrEmpty()) return MockResponse().setResponseCode(400)
                val token = UUID.randomUUID().toString()
                otaTokens[token] = form.queryParameter("password").orEmpty()
                json(mapOf("authentication_token" to token))
            }
            path == "/api/v2/updates/" -> {
                val runningVersion = otaTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
                    ?: return MockResponse().setResponseCode(401)
                val updates = releases.filter { it.sourceVersionName == null || it.sourceVersionName == runningVersion }
                    .filter { it.targetVersionName != runningVersion }
                    .map {
                        mapOf(
                            "created_at" to "2024-01-01T00:00:00Z",
                            "download_url" to "${url.scheme}://${url.host}:${url.port}/ota/files/${it.name}",
                            "name" to it.name,
                            "source_version_name" to it.sourceVersionName,
                            "target_version_name" to it.targetVersionName,
                        )
                    }
                json(mapOf("updates" to updates))
            }
            path == "/data-pipeline-server/1/events/json" && request.method == "POST" -> {
                if (bearerOwner(request) == null) return MockResponse().setResponseCode(401)
                val bytes = request.body.readByteArray()
                val text = if (request.getHeader("Content-Encoding") == "gzip") GZIPInputStream(bytes.inputStream()).readBytes().decodeToString() else bytes.decodeToString()
                receivedLogs += text
                MockResponse().setResponseCode(204)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The companion a request's bearer token was issued to, or null. */
    private fun bearerOwner(request: RecordedRequest): String? =
        accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]

    private fun issueTokens(deviceId: String): Map<String, Any> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = deviceId
        refreshTokens[refresh] = deviceId
        return mapOf("access_token" to access, "token_type" to "bearer", "scope" to "companion", "refresh_token" to refresh, "expires_in" to 3600)
    }

    private fun json(body: Any, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(mapper.writeValueAsString(body))
}
