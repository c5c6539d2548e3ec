/*
 * Builds a POST upload for one span. The session id is made from the app token, start time and
 * partial id and put into the endpoint. The file from fileGetter is attached as the part "file".
 * If that file's path or name cannot be read, the result is null.
 */
package app.replay

import android.net.Uri
import android.webkit.MimeTypeMap
import instabug.async.FilePart
import instabug.async.HttpRequest
import settings.SettingsManager
import java.io.File

internal object UploadRequestFactory {

    fun buildUploadRequest(
        composite: Pair<*, *>,
        fileGetter: (SessionDirectory) -> File,
        endpoint: String
    ): HttpRequest? {
        // A pair holding other types throws ClassCastException here, and it is not caught.
        val metadata = composite.first as SRSessionMetadata
        val directory = composite.second as SessionDirectory

        // For example, token abc, start time 5 and partial id 2 give "abc-5-2".
        val sessionId =
            "${SettingsManager.getInstance().appToken}-${metadata.startTime}-${metadata.partialId}"

        // Every ":session_id" in the endpoint is replaced.
        val uri = Regex(":session_id").replace(endpoint, sessionId)

        // Any failure while getting or parsing the file path becomes a pair of nulls, which leads
        // to a null request.
        val (zipPath, zipName) = runCatching {
            Uri.parse(fileGetter.invoke(directory).absolutePath).let { zipUri ->
                zipUri.path to zipUri.lastPathSegment
            }
        }.getOrElse {
            null to null
        }

        val filePart: FilePart? = if (zipPath != null && zipName != null) {
            // An extension that is unknown or missing gives an empty MIME type rather than null.
            val mimeType = zipName.let { path ->
                val extension = MimeTypeMap.getFileExtensionFromUrl(path)
                val mime = MimeTypeMap.getSingleton()
                extension?.let {
                    mime.getMimeTypeFromExtension(it)
                } ?: ""
            }
            FilePart("file", zipName, zipPath, mimeType)
        } else null

        // The request is built with 2 retries.
        return filePart?.let {
            HttpRequest.HttpRequestBuilder()
                .method("POST")
                .url(uri)
                .retries(2)
                .fileToUpload(it)
                .build()
        }
    }
}
