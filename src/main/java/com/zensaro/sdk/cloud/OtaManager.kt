/*
 * Finds and fetches OTA updates for a device. queryAvailableUpdates logs in through JuneApi, lists
 * the offered updates and wraps the newest one in a DownloadableUpdate that carries the login's
 * auth. That object then goes to downloadUpdate, which reads the image into memory with OkHttp, or
 * to installAospUpdate. installAospUpdate clears earlier OTA entries from the system
 * DownloadManager, resolves one redirect and enqueues the file. It then polls the download's
 * status and, on success, broadcasts the file path to the system updater package, whose replies
 * reach the caller's callback through a registered receiver.
 */
package com.zensaro.sdk.cloud

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.net.toFile
import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.ApplianceController
import com.zensaro.config.Config
import com.zensaro.sdk.cloud.di.SdkOkHttpHttpClient
import com.zensaro.sdk.cloud.di.SdkOta
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.rest.Downloadable
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.OtaLoginResponse
import com.zensaro.sdk.cloud.rest.OtaUpdatesResponse
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.deleteQuietly
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.lighthousegames.logging.logging
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * Retrieves and installs OTA updates.
 */
@SdkSingleton
internal class OtaManager(
    private val context: Context,
    private val config: Config,
    @SdkOta downloadDir: File,
    private val dispatcherProvider: DispatcherProvider,
    private val juneApi: JuneApi,
    @SdkOkHttpHttpClient private val downloaderClient: OkHttpClient,
) {
    /**
     * Runs on every construction, so cached update entries and files in downloadDir never outlive
     * an instance; nothing in this class writes to that preferences file afterwards.
     */
    init {
        // drop previously cached update entries
        context.deleteSharedPreferences("ota_cached_updates")

        // clear any files left over in the download directory
        downloadDir.deleteQuietly()
    }

    /**
     * Scans every entry in the system download queue, not just this app's. It removes the ones
     * that look like OTA downloads, so a later enqueue cannot sit beside a stale copy of
     * "ota_update.zip".
     */
    private fun resetDownloadManager2() {

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val dmq = DownloadManager.Query()
        // The query has no filter, so the cursor covers all downloads the DownloadManager exposes
        // to this app.
        val c = dm.query(dmq)
        log.info { "resetDownloadManager() count:${c.count}" }

        val idxFileSize = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
        val idxTotalSize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
        val idxStatus = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
        val idxId = c.getColumnIndex(DownloadManager.COLUMN_ID)
        val idxUri = c.getColumnIndex(DownloadManager.COLUMN_URI)
        val idxLocalUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        c.moveToFirst()

        while (!c.isAfterLast) {
            val uri = c.getString(idxUri)
            val localUri = c.getString(idxLocalUri)

            val downloadId = c.getLong(idxId)
            val fileSize = c.getLong(idxFileSize)
            val totalSize = c.getLong(idxTotalSize)
            val status = c.getInt(idxStatus)

            log.info { "found existing download id:$downloadId, uri:$uri, status:$status, downloadedBytes:$fileSize, totalBytes:$totalSize, local:$localUri" }

            // remove leftover OTA downloads from the download queue
            if (localUri?.contains("ota_update") == true || uri?.contains(config.otaServerUrl) == true) {
                log.info { "removing existing download id:$downloadId, uri:$uri, local:$localUri" }
                // Matches either the local file name used by installAospUpdate or any source URI
                // under config.otaServerUrl, so redirected downloads are still caught by their
                // file name.
                dm.remove(downloadId)
            }

            c.moveToNext()
        }

        c.close()
    }

    /**
     * Flattens one server entry into an Update. When the server omits sourceVersionName, the
     * caller's current version fills fromVersion; for example, a null source with version "1.4"
     * gives fromVersion "1.4".
     */
    private fun toDownloadableUpdate(otaVersion: OtaUpdatesResponse.OtaVersion, loginResponse: OtaLoginResponse, version: String) : DownloadableUpdate {

        val update = Update(
            name = otaVersion.name,
            created = otaVersion.created,
            toVersion = otaVersion.targetVersionName,
            fromVersion = otaVersion.sourceVersionName ?: version,
            downloadUrl = otaVersion.downloadUrl,
        )

        return DownloadableUpdate(loginResponse, update)
    }

    /**
     * Runs on the IO dispatcher, and runCatching turns any thrown exception, including coroutine
     * cancellation, into a failed Result instead of rethrowing it.
     */
    suspend fun downloadUpdate(update: DownloadableUpdate) : Result<Image> = withContext(dispatcherProvider.ioDispatcher()) {
        runCatching {
            // Sends a GET with the login's Authorization header, built once in
            // DownloadableUpdate.downloadRequest.
            val response = downloaderClient.newCall(update.downloadRequest).execute()
            // A non-2xx response is closed here because its body is never read, and that read is
            // what would otherwise release it.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("[OTA HEALTH METRIC] OTA Download FAILED: Server returned $response when attempting to download: ${update.update}")
            }

            // Reads the whole payload into memory; use closes the body afterwards, and a missing
            // body becomes an IOException and so a failed Result.
            val data = response.body?.use { body ->
                body.bytes()
            } ?: throw IOException("[OTA HEALTH METRIC] OTA Download FAILED: ${update.update}")

            val image = Image(update.update, data)

            Logr.i("OtaManager", "[OTA HEALTH METRIC] OTA Download SUCCESSFUL: $image")
            image
        }
    }

    /**
     * Downloads the OTA payload with the system [DownloadManager], asks the system updater
     * service to apply it and registers a receiver that reports the update status via callbacks.
     */
    suspend fun installAospUpdate(update: DownloadableUpdate, statusCallback: ApplianceController.OtaApplyStatusCallback) {

        // Runs before enqueueing so the queue holds at most one OTA download once this call
        // proceeds.
        resetDownloadManager2()

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val url: String = update.update.downloadUrl
        
        // The redirect is resolved up front with the credentials. The DownloadManager request
        // below then targets the final location directly.
        val redirectedURL = getRedirectedURL(url, update.login.auth.toString())

        val downloadUri = Uri.parse(redirectedURL)

        log.debug { "downloading $downloadUri" }

        val request = DownloadManager.Request(downloadUri)

        // credentials are only sent when the download was not redirected
        if (url == redirectedURL) {
            // Only the original server URL gets the auth header, so the token is not passed on to
            // the redirect target.
            request.addRequestHeader("Authorization", "${update.login.auth}")
        }

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The fixed name is also the marker resetDownloadManager2 looks for in a local URI on the
        // next install.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ota_update.zip")
        val downloadId = dm.enqueue(request)

        log.info { "download started: id:$downloadId, update:${update.update}" }

        statusCallback.onCancelled()

        // Set by every terminal branch: success, failure, an unresolvable file and any
        // RuntimeException.
        var terminate = false

        while(!terminate) {

            try {
                // Cancellation throws CancellationException, which is an IllegalStateException, so
                // the catch below treats a cancelled coroutine like any other interruption: it
                // removes the download and reports OTA_INTERRUPTED.
                coroutineContext.ensureActive()
                val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
                dm.query(downloadQuery).also { cursor ->
                    if (cursor.moveToFirst()) {
                        // Statuses other than successful, failed and running, such as pending or
                        // paused, fall through and the loop simply polls again.
                        when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            DownloadManager.STATUS_SUCCESSFUL -> {

                                val downloadedFileLocation = try {
                                    val colIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                                    // Reads COLUMN_LOCAL_URI only when the column exists and is
                                    // not null, then requires a file: URI that points at an
                                    // existing file, because toFile accepts only the file scheme.
                                    val path = colIndex.takeIf { it >= 0 }?.let { if (cursor.isNull(it)) null else cursor.getString(it) }
                                        ?: throw IllegalStateException("No downloaded file URI string at cursor column ${DownloadManager.COLUMN_LOCAL_URI}")
                                    Uri.parse(path).toFile().takeIf { it.exists() }
                                        ?: throw IllegalStateException("Downloaded file path does not exist: ${path}")
                                } catch (e: Exception) {
                                    // This path returns from the whole method, so the cursor is
                                    // closed here rather than by the close after the when block.
                                    terminate = true
                                    log.error(e) { "failed to resolve downloaded file: id:$downloadId, update:${update.update}" }
                                    dm.remove(downloadId)
                                    statusCallback.onError(ApplianceController.OtaApplyStatusCallback.OtaError.OTA_INTERRUPTED)
                                    cursor.close()
                                    return
                                }

                                terminate = true

                                log.info { "download success: file:$downloadedFileLocation ${downloadedFileLocation.length()}, id:$downloadId, update:${update.update}" }
                                // The caller hears about the file before the updater is asked to
                                // apply it.
                                statusCallback.onFirmwareReady(downloadedFileLocation)
                                val applyUpdateIntent = Intent("com.zensaro.device.ota.APPLY_UPDATE")
                                applyUpdateIntent.putExtra("file_location", downloadedFileLocation.absolutePath)
                                applyUpdateIntent.setPackage("com.zensaro.device.ota.systemupdaterservice")
                                val updateCompleteIntentFilter = IntentFilter().apply {
                                    addAction("com.zensaro.device.ota.PAYLOAD_APPLICATION_COMPLETE")
                                    addAction("com.zensaro.device.ota.UPDATE_PROGRESS")
                                }
                                // The receiver is registered before the broadcast goes out, so a
                                // fast PAYLOAD_APPLICATION_COMPLETE or UPDATE_PROGRESS reply from
                                // the updater is not missed.
                                context.registerReceiver(SystemUpdaterReceiver(statusCallback), updateCompleteIntentFilter)
                                // setPackage makes this an explicit broadcast delivered only to
                                // the system updater package, which receives the absolute path in
                                // "file_location".
                                context.sendBroadcast(applyUpdateIntent)
                            }
                            DownloadManager.STATUS_FAILED -> {
                                val colIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                                // COLUMN_REASON holds a DownloadManager error or HTTP code; it is
                                // logged only and does not change the error reported to the
                                // callback.
                                val reason = if (cursor.isNull(colIndex)) null else cursor.getInt(colIndex)
                                log.warn { "download failed: reason:$reason, id:$downloadId, update:${update.update}" }
                                terminate = true
                                dm.remove(downloadId)
                                statusCallback.onError(ApplianceController.OtaApplyStatusCallback.OtaError.OTA_INTERRUPTED)
                            }
                            DownloadManager.STATUS_RUNNING -> {
                                val totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                                // Total size stays unknown until the server reports it, and this
                                // guard also avoids a division by zero. For example, 25,000,000 of
                                // 100,000,000 bytes reports progress 0.25.
                                if (totalBytes > 0) {
                                    val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(
                                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))

                                    val progress = bytesDownloaded.toFloat() / totalBytes
                                    statusCallback.onDownloadProgress(progress)
                                }
                            }
                        }
                    }
                    // Closes the cursor on every path that does not return early, including when
                    // moveToFirst finds no row because the download was removed.
                    cursor.close()
                }

                // Suspends between polls so other coroutines can run and cancellation is noticed
                // at the next ensureActive.
                yield()
            } catch (ex: RuntimeException) {
                // Also catches the IllegalStateExceptions thrown while resolving the file path,
                // but those are handled above before they reach here.
                log.warn(ex) { "download cancelled: id:$downloadId, update:${update.update}" }
                dm.remove(downloadId)
                statusCallback.onError(ApplianceController.OtaApplyStatusCallback.OtaError.OTA_INTERRUPTED)
                terminate = true
            }
        }
    }

    /**
     * Find available updates.
     *
     * @param serialNumber The current device's serial number.
     * @param startVersion The current device version.
     * @param maxCompatibilityVersion Optional maximum compatibility version sent to the server.
     */
    suspend fun queryAvailableUpdates(
        serialNumber: String,
        startVersion: String,
        maxCompatibilityVersion: Int?
    ) : Result<List<DownloadableUpdate?>> {

        return try {

            // The login's auth is reused both for listing updates and, through DownloadableUpdate,
            // for every later download request.
            val loginResponse = juneApi.loginForOtaUpdates(serialNumber, startVersion)
            val otaUpdates = juneApi.getOtaUpdates(loginResponse.auth, maxCompatibilityVersion)

            // Every entry is converted first, so the log below can show the full server list next
            // to the chosen one.
            val downloadableUpdates = otaUpdates.updates.map { toDownloadableUpdate(it, loginResponse, startVersion) }

            // use the most recently created update in the feed
            val latestUpdate = downloadableUpdates.maxByOrNull { it.update.created }

            // Ties on created keep the first such entry in server order, since maxByOrNull keeps
            // the earliest maximum.
            Logr.i("OtaManager", "[$serialNumber, $startVersion] Taking most recent: ${latestUpdate?.update} | from server: ${downloadableUpdates.map { it.update }}")

            // Always a one-element list; an empty server feed yields listOf(null), not an empty
            // list. Exceptions other than IOException and HttpException are not caught and
            // propagate to the caller.
            Result.success(listOf(latestUpdate))
        } catch (e: IOException) {
            Logr.e("OtaManager", e, "[$serialNumber, $startVersion] Network error when fetching updates.")
            Result.failure(e)
        } catch (e: HttpException) {
            Logr.e("OtaManager", e, "[$serialNumber, $startVersion] Server error when fetching updates.")
            Result.failure(e)
        }
    }

    /**
     * Resolves a single HTTP redirect of [urlPath] with a HEAD request. Returns [urlPath] when
     * there is no redirect or the request fails.
     */
    private suspend fun getRedirectedURL( urlPath: String, auth: String) : String {
        // Any failure falls back to the original URL, so callers always get a usable string and
        // only learn of the problem from the log.
        return withContext(dispatcherProvider.ioDispatcher()) {
            log.debug { "getRedirectedURL($urlPath)" }
            try {
                // Starts as the input so a non-redirect status such as 200 returns urlPath
                // unchanged.
                var redirectedURL: String = urlPath
                val url = URL(urlPath)
                val httpURLConnection = url.openConnection() as HttpURLConnection

                httpURLConnection.setRequestProperty(
                    "Authorization",
                    auth
                )

                // A HEAD request yields only status and headers, so no payload bytes are
                // transferred.
                httpURLConnection.requestMethod = "HEAD" // reduces the bandwidth

                // Redirects are not followed, so the Location header of the first hop stays
                // readable.
                httpURLConnection.instanceFollowRedirects = false
                httpURLConnection.connect()
                // Touching the input stream makes error statuses of 400 and above throw an
                // IOException, which the catch turns into a return of urlPath.
                httpURLConnection.inputStream


                // Only 302 and 301 are treated as redirects; any other 3xx code returns urlPath.
                if (httpURLConnection.responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    httpURLConnection.responseCode == HttpURLConnection.HTTP_MOVED_PERM
                ) {
                    val location = httpURLConnection.getHeaderField("Location")
                    log.debug { "redirect location: $location" }

                    if (location == null){
                        redirectedURL = urlPath
                    } else if (location.startsWith("/")) {
                        redirectedURL = URL(url, location).toString()
                    } else {
                        redirectedURL = location
                    }
                }
                redirectedURL
            } catch (ex: Exception) {
                log.error(ex) { "Failed to fetch redirect from: $urlPath" }
                urlPath
            }
        }
    }

    companion object {
        private val log = logging()
    }

    /**
     * The message appends the detail only when present: code INVALID_LOGIN_TOKEN with msg
     * "expired" gives "OTA error: INVALID_LOGIN_TOKEN -- expired", and with a null msg just "OTA
     * error: INVALID_LOGIN_TOKEN".
     */
    class Error(private val code: Code, msg: String? = null, cause: Throwable? = null) :
        Exception("OTA error: $code${msg?.let { " -- $it" } ?: ""}", cause) {

        enum class Code {
            INVALID_SERIAL_OR_VERSION,
            INVALID_LOGIN_TOKEN;
        }
    }

    /**
     * All properties have defaults, so Kotlin also generates a no-argument constructor for
     * Jackson. The annotations map the snake_case JSON keys onto the fields.
     */
    data class Update(
        @field:JsonProperty("name") val name: String = "",
        @field:JsonProperty("created") val created: Date = Date(),
        @field:JsonProperty("download_url") val downloadUrl: String = "",
        @field:JsonProperty("from_version") val fromVersion: String = "",
        @field:JsonProperty("to_version") val toVersion: String = "",
    )

    /**
     * @property[file] The local file path to the downloaded update file.
     */
    data class ImageFile(
        val update: Update,
        val file: File,
    )

    /**
     * Holds the whole downloaded payload in memory, as produced by downloadUpdate.
     */
    data class Image(
        val update: Update,
        val data: ByteArray,
    ) {
        /**
         * Prints only the byte count so logs of a large image stay short.
         */
        override fun toString(): String = "Image(update=$update, data=[ ${data.size} bytes ])"

        fun openStream(): InputStream = data.inputStream()

        /**
         * Arrays compare by identity in a generated data class equals, so this compares the bytes
         * themselves via contentEquals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Image
            if (update != other.update) return false
            if (!data.contentEquals(other.data)) return false
            return true
        }

        /**
         * Kept consistent with equals by hashing the array contents rather than its identity.
         */
        override fun hashCode(): Int {
            var result = update.hashCode()
            result = 31 * result + data.contentHashCode()
            return result
        }
    }

    /**
     * Ties an update to the login that found it, so its requests carry that login's auth; ready is
     * an optional hook run by onDownloadReady.
     */
    data class DownloadableUpdate(
        val login: OtaLoginResponse,
        val update: Update,
        val ready: ((File) -> Unit)? = null
    ): Downloadable<File> {
        /**
         * Built once when the object is created, so a change to login or downloadUrl would require
         * a new copy.
         */
        override val downloadRequest: Request = Request.Builder()
            .addHeader("Authorization", "${login.auth}")
            .get()
            .url(update.downloadUrl)
            .build()

        /**
         * Does nothing when no ready callback was supplied.
         */
        override fun onDownloadReady(downloaded: File) {
            ready?.invoke(downloaded)
        }

        override fun onDownloadFailed(cause: Throwable) {}
    }
}
