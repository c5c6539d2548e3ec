// Stand-in for the bug-reporting backend the SDK's network code sends to (reports, attachments,
// crashes, sessions, feature requests, surveys). It runs on this machine (okhttp's
// MockWebServer); the SDK reaches it through its base-URL setting. It keeps what it receives and
// answers from that.
package backend.bugreporting

import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The backend of one app, known by its [appToken]: requests with another token are refused (401).
 * Crashes can be rate-limited ([rateLimitCrashes]); each received report, attachment, crash and
 * session is kept for reading back.
 */
class BugReportingBackend(val appToken: String) : Dispatcher() {

    class ReceivedAttachment(val bugId: String, val fileName: String, val fileType: String, val size: Long)

    class FeatureRequest(val id: Long, val title: String, val description: String, val creatorUuid: String?) {
        val comments = CopyOnWriteArrayList<JSONObject>()
        val voters = java.util.concurrent.CopyOnWriteArraySet<String>()
        var status = 0
    }

    /** A file of a replay session: the session's upload id, which part ("logs", "screenshots") and its bytes. */
    class ReplayFile(val sessionId: String, val part: String, val fileName: String, val content: ByteArray)

    class Survey(val id: Long, val title: String, val questions: JSONArray, val type: Int = 0) {
        val responses = CopyOnWriteArrayList<JSONObject>()
    }

    private val server = MockWebServer()
    val bugs = CopyOnWriteArrayList<JSONObject>()
    val attachments = CopyOnWriteArrayList<ReceivedAttachment>()
    val crashes = CopyOnWriteArrayList<JSONObject>()
    val sessions = CopyOnWriteArrayList<JSONObject>()
    val replayFiles = CopyOnWriteArrayList<ReplayFile>()
    val featureRequests = CopyOnWriteArrayList<FeatureRequest>()
    val surveys = CopyOnWriteArrayList<Survey>()
    val refusedRequests = CopyOnWriteArrayList<String>()

    /** Report categories the app has, answered to "/application_categories". */
    var categories = JSONArray()

    @Volatile
    private var crashRateLimitSeconds = 0

    /** Answers "/crashes" with 429 (retry after [seconds]) until set back to 0. */
    fun rateLimitCrashes(seconds: Int) {
        crashRateLimitSeconds = seconds
    }

    fun start(): BugReportingBackend = apply {
        server.dispatcher = this
        server.start()
    }

    /** Stops the server; the requests it kept stay readable. */
    fun stop() = server.shutdown()

    /** The base URL the SDK is pointed at. */
    val baseUrl: String
        get() = server.url("/api/sdk/v3").toString().removeSuffix("/")

    fun addFeatureRequest(title: String, description: String, status: Int = 0, votes: Int = 0): FeatureRequest =
        FeatureRequest(nextId(), title, description, null).also { request ->
            request.status = status
            repeat(votes) { request.voters.add("voter-$it") }
            featureRequests.add(request)
        }

    fun addSurvey(title: String, questions: JSONArray, type: Int = 0): Survey =
        Survey(nextId(), title, questions, type).also { surveys.add(it) }

    private var lastId = 0L

    @Synchronized
    private fun nextId() = ++lastId

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.removePrefix("/api/sdk/v3") ?: return notFound()
        if (request.getHeader("Application-Token") != appToken) {
            refusedRequests.add("${request.method} $path")
            return json(401, JSONObject().put("error", "Unknown application token"))
        }
        val segments = path.trim('/').split('/')
        return when {
            request.method == "POST" && path == "/bugs" -> receiveBug(request)
            request.method == "POST" && segments.size == 3 && segments[0] == "bugs" && segments[2] == "attachments" ->
                receiveAttachment(segments[1], request)
            request.method == "POST" && path == "/crashes" -> receiveCrash(request)
            request.method == "POST" && path == "/sessions" -> {
                sessions.add(body(request))
                json(200, JSONObject().put("ok", true))
            }
            request.method == "POST" && segments.size == 3 && segments[0] == "session_replay" && segments[2] in setOf("logs", "screenshots") ->
                receiveReplayFile(segments[1], segments[2], request)
            request.method == "GET" && path == "/application_categories" -> MockResponse().setResponseCode(200).setBody(categories.toString())
            path.startsWith("/feature_reqs") -> featureRequest(request, segments)
            path.startsWith("/surveys") -> survey(request, segments)
            else -> notFound()
        }
    }

    private fun receiveBug(request: RecordedRequest): MockResponse {
        val bug = body(request)
        if (bug.optString("title").isEmpty() && bug.optJSONObject("state") == null) {
            return json(422, JSONObject().put("error", "A report needs a title or a state"))
        }
        val id = "bug-${nextId()}"
        bugs.add(bug.put("id", id))
        return json(200, JSONObject().put("id", id))
    }

    private fun receiveAttachment(bugId: String, request: RecordedRequest): MockResponse {
        if (bugs.none { it.optString("id") == bugId }) return notFound()
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")
            ?: return json(400, JSONObject().put("error", "Not a multipart request"))
        var fileName = ""
        var fileType = ""
        var size = 0L
        MultipartReader(Buffer().write(request.body.readByteArray()), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = disposition.substringAfter("name=\"").substringBefore('"')
                if (disposition.contains("filename=")) {
                    fileName = disposition.substringAfter("filename=\"").substringBefore('"')
                    size = part.body.readByteArray().size.toLong()
                } else if (name == "metadata[file_type]") {
                    fileType = part.body.readUtf8()
                }
            }
        }
        attachments.add(ReceivedAttachment(bugId, fileName, fileType, size))
        return json(200, JSONObject().put("ok", true))
    }

    private fun receiveReplayFile(sessionId: String, part: String, request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: return json(400, JSONObject().put("error", "Not a multipart request"))
        MultipartReader(Buffer().write(request.body.readByteArray()), boundary).use { reader ->
            while (true) {
                val filePart = reader.nextPart() ?: break
                val disposition = filePart.headers["Content-Disposition"].orEmpty()
                if (disposition.contains("filename=")) {
                    val fileName = disposition.substringAfter("filename=\"").substringBefore('"')
                    replayFiles.add(ReplayFile(sessionId, part, fileName, filePart.body.readByteArray()))
                    return json(200, JSONObject().put("ok", true))
                }
            }
        }
        return json(422, JSONObject().put("error", "A replay upload needs a file"))
    }

    private fun receiveCrash(request: RecordedRequest): MockResponse {
        if (crashRateLimitSeconds > 0) {
            return json(429, JSONObject().put("period", crashRateLimitSeconds))
                .setHeader("Retry-After", crashRateLimitSeconds.toString())
        }
        val id = "crash-${nextId()}"
        crashes.add(body(request).put("server_id", id))
        return json(200, JSONObject().put("id", id))
    }

    private fun featureRequest(request: RecordedRequest, segments: List<String>): MockResponse {
        val url = request.requestUrl!!
        if (segments.size == 1) {
            if (request.method == "POST") {
                val body = body(request)
                val title = body.optJSONObject("feature_request")?.optString("title").orEmpty()
                if (title.isBlank()) return json(422, JSONObject().put("error", "A feature request needs a title"))
                val created = FeatureRequest(nextId(), title, body.optJSONObject("feature_request")?.optString("description").orEmpty(), body.optString("uuid"))
                featureRequests.add(created)
                return json(200, JSONObject().put("id", created.id))
            }
            val page = url.queryParameter("page")?.toIntOrNull() ?: 1
            val uuid = url.queryParameter("uuid")
            val selected = featureRequests
                .filter { url.queryParameter("completed") != "true" || it.status == 3 }
                .filter { url.queryParameter("my_posts") != "true" || it.creatorUuid == uuid }
                .let { list -> if (url.queryParameter("sort_top_votes") == "true") list.sortedByDescending { it.voters.size } else list.sortedByDescending { it.id } }
            val pageItems = selected.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            val array = JSONArray(pageItems.map { fr ->
                JSONObject().put("id", fr.id).put("title", fr.title).put("description", fr.description)
                    .put("status", fr.status).put("likes_count", fr.voters.size).put("comments_count", fr.comments.size)
                    .put("liked", uuid != null && uuid in fr.voters)
            })
            return json(200, JSONObject().put("feature_reqs", array).put("total", selected.size)
                .put("has_next_page", page * PAGE_SIZE < selected.size))
        }
        val target = featureRequests.firstOrNull { it.id.toString() == segments[1] } ?: return notFound()
        return when {
            segments.getOrNull(2) == "comment" && request.method == "POST" -> {
                val body = body(request)
                if (body.optJSONObject("comment")?.optString("body").isNullOrBlank()) {
                    json(422, JSONObject().put("error", "A comment needs a text"))
                } else {
                    target.comments.add(body)
                    json(200, JSONObject().put("comments_count", target.comments.size))
                }
            }
            segments.getOrNull(2) == "like" && request.method == "POST" -> {
                target.voters.add(body(request).optString("uuid"))
                json(200, JSONObject().put("likes_count", target.voters.size))
            }
            segments.getOrNull(2) == "like" && request.method == "DELETE" -> {
                target.voters.remove(url.queryParameter("uuid"))
                json(200, JSONObject().put("likes_count", target.voters.size))
            }
            else -> notFound()
        }
    }

    private fun survey(request: RecordedRequest, segments: List<String>): MockResponse {
        if (segments.size == 1 && request.method == "GET") {
            val array = JSONArray(surveys.map { s ->
                JSONObject().put("id", s.id).put("title", s.title).put("type", s.type).put("questions", s.questions)
            })
            return json(200, JSONObject().put("surveys", array))
        }
        val target = surveys.firstOrNull { it.id.toString() == segments.getOrNull(1) } ?: return notFound()
        if (segments.getOrNull(2) == "responses" && request.method == "POST") {
            target.responses.add(body(request))
            return json(200, JSONObject().put("ok", true))
        }
        return notFound()
    }

    private fun body(request: RecordedRequest): JSONObject =
        runCatching { JSONObject(request.body.clone().readUtf8()) }.getOrDefault(JSONObject())

    private fun json(code: Int, body: JSONObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun notFound() = json(404, JSONObject().put("error", "Not found"))

    companion object {
        const val PAGE_SIZE = 10
    }
}
