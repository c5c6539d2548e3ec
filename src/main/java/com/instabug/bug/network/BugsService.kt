/*
 * Posts a bug report and then its attachments, with the report's mutable fields as the only saved
 * progress. bugState picks where send starts, serverId links the two stages, and each attachment's
 * isUploaded marks what was already sent. The report must be posted first, because the attachment
 * endpoint is built from the id the backend returns. Every request goes through execute, which
 * turns the callback-based network call into a returned pair.
 */
package com.instabug.bug.network

import android.webkit.MimeTypeMap
import com.instabug.bug.model.Attachment
import com.instabug.bug.model.Bug
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import instabug.async.FilePart
import instabug.async.HttpRequest
import instabug.async.NameValuePair
import org.json.JSONObject
import java.io.File

/**
 * Sends a report to the backend: the report itself ("/bugs"), then each attachment not sent yet
 * ("/bugs/:bug_token/attachments"). It runs on the calling thread and moves the report's
 * [Bug.bugState] on as each part gets through, so a failed report can be sent again from where
 * it stopped.
 */
class BugsService(private val networkManager: NetworkManager = NetworkManager()) {

    /** Sends what is left of [bug]; returns null when all of it got through, else the error. */
    fun send(bug: Bug): Throwable? {
        // A report past this stage skips to attachments, so a retry never posts the report twice.
        if (bug.bugState == Bug.BugState.READY_TO_BE_SENT) {
            val request = HttpRequest.HttpRequestBuilder()
                .endpoint("/bugs")
                .method("POST")
                .jsonBody(bug.toRequestJson())
                .build()
            val (response, error) = execute(NetworkManager.TYPE_NORMAL, request)
            if (error != null) return error.also { bug.connectionError = it.message }
            // A null or non-string body, bad JSON or a missing "id" throws here. That throwable is
            // returned and the state stays unchanged, so the report is posted again next time.
            val id = runCatching { JSONObject(response?.responseBody as String).getString("id") }
                .getOrElse { return it.also { bug.connectionError = "No report id in the answer" } }
            bug.serverId = id
            // The id is stored before the state moves on, since the attachment step reads serverId
            // with !!.
            bug.bugState = Bug.BugState.ATTACHMENTS_READY_TO_BE_UPLOADED
        }
        if (bug.bugState == Bug.BugState.ATTACHMENTS_READY_TO_BE_UPLOADED) {
            // Only unsent attachments are tried, so a retry resumes at the first one that failed.
            for (attachment in bug.attachments.filter { !it.isUploaded }) {
                val file = File(attachment.localPath)
                // A missing local file is marked uploaded and skipped, so it cannot keep the
                // report from reaching SENT.
                if (!file.exists()) {
                    attachment.isUploaded = true
                    continue
                }
                val error = uploadAttachment(bug.serverId!!, attachment, file)
                // Stops at the first failure and leaves earlier attachments marked. For example,
                // if the second of three fails, a retry sends only the second and third.
                if (error != null) return error.also { bug.connectionError = it.message }
                attachment.isUploaded = true
            }
            bug.bugState = Bug.BugState.SENT
            bug.connectionError = null
        }
        // Also null when the state was neither handled one, such as SENT, and nothing is sent.
        return null
    }

    private fun uploadAttachment(bugId: String, attachment: Attachment, file: File): Throwable? {
        // Falls back to generic binary when the extension is unknown or empty.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        val request = HttpRequest.HttpRequestBuilder()
            .endpoint("/bugs/$bugId/attachments")
            .method("POST")
            .addParameter(NameValuePair("metadata[file_type]", attachment.type.value))
            .fileToUpload(FilePart("file", file.name, file.absolutePath, mimeType))
            .build()
        return execute(NetworkManager.TYPE_MULTIPART, request).second
    }

    /**
     * Relies on doRequestOnSameThread calling back before it returns, so result is set when read.
     */
    private fun execute(type: Int, request: HttpRequest): Pair<RequestResponse?, Throwable?> {
        // Preset to an error, so a call that never answers counts as a failure.
        var result: Pair<RequestResponse?, Throwable?> = null to IllegalStateException("No answer")
        networkManager.doRequestOnSameThread(type, request, object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                result = response to null
            }

            override fun onFailed(error: Throwable?) {
                // A failure without a throwable is still returned as an error.
                result = null to (error ?: IllegalStateException("Request failed"))
            }
        })
        return result
    }
}
