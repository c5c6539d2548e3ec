/*
 * Checks a cloud OTA service for firmware updates for a device and fetches them, either into
 * memory over OkHttp or to public storage through the platform DownloadManager, and hands a
 * downloaded file to a separate system updater by broadcast. queryAvailableUpdates logs in, lists
 * the updates and returns at most one of them as a DownloadableUpdate that carries the login. That
 * object is then passed to downloadUpdate or downloadAospUpdate. Progress and results of the
 * DownloadManager path and of applying an update reach the caller through an
 * OtaApplyStatusCallback. DownloadManager entries whose local path contains "ota_update" or whose
 * URI contains the configured base URL are removed before a new download, when applying starts and
 * when applying fails.
 */
package com.syrerex.sdk.cloud

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import androidx.core.net.toFile
import androidx.core.net.toUri
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.ApplianceController.OtaApplyStatusCallback
import com.syrerex.OtaStatus
import com.syrerex.config.Config
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.LocalOtaBehavior
import com.syrerex.sdk.cloud.di.SdkOkHttpHttpClient
import com.syrerex.sdk.cloud.di.SdkOta
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.rest.BearerAuth
import com.syrerex.sdk.cloud.rest.Downloadable
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.OtaLoginResponse
import com.syrerex.sdk.cloud.rest.OtaUpdatesResponse
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.deleteQuietly
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/** Fetches OTA updates from the cloud and downloads them */
@SdkSingleton
internal class OtaManager(
  private val context: Context,
  private val config: Config,
  @SdkOta downloadDir: File,
  private val dispatcherProvider: DispatcherProvider,
  private val juneApi: JuneApi,
  @SdkOkHttpHttpClient private val downloaderClient: OkHttpClient,
  private val featureSwitchRepository: FeatureSwitchRepository
) {
  /**
   * Pairs an update's metadata with its whole image held in memory, as returned by downloadUpdate.
   */
  data class Image(val update: Update, val data: ByteArray) {

    /** Access the image as a stream
     *
     * Caller is responsible for closing the resulting stream
     */
    fun openStream(): InputStream = ByteArrayInputStream(data)

    /**
     * Equality is written by hand because a data class compares ByteArray fields by reference.
     * Here two images are equal when their updates are equal and their bytes match element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as Image

      if (update != other.update) return false
      return data.contentEquals(other.data)
    }

    /**
     * Uses contentHashCode so that images equal under equals also share a hash code.
     */
    override fun hashCode(): Int {
      var result = update.hashCode()
      result = 31 * result + data.contentHashCode()
      return result
    }

    /**
     * Prints only the byte count, so a 2 MB image logs as "data=[ 2097152 bytes ]" instead of its
     * contents.
     */
    override fun toString(): String = "Image(update=$update, data=[ ${data.size} bytes ])"

  }

  /**
   * Defaults on every field let Kotlin generate a no-argument constructor for Jackson. The
   * JsonProperty names map snake_case keys such as download_url onto these properties.
   */
  data class Update(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("created") val created: Date = Date(),
    @JsonProperty("download_url") val downloadUrl: String = "",
    @JsonProperty("from_version") val fromVersion: String = "",
    @JsonProperty("to_version") val toVersion: String = ""
  )

  /** An [Update] that is ready to be downloaded
   *
   * A requirement for downloading an update is a login to the OTA server that contains an auth token
   * that authorizes the download. This object closes over the [login] so the download
   * is ready to be executed
   *
   * @param ready method to call when download is ready
   */
  data class DownloadableUpdate(
    val localOtaFile: File? = null,
    val login: OtaLoginResponse,
    val update: Update,
    val ready: ((File) -> Unit)? = null
  ): Downloadable<File> {
    /**
     * Passes the downloaded file to ready when one was given; with a null ready the file goes
     * nowhere.
     */
    override fun onDownloadReady(downloaded: File) {
      ready?.invoke(downloaded)
    }

    /**
     * Ignores the failure; nothing is recorded or forwarded.
     */
    override fun onDownloadFailed(cause: Throwable) {
      // no-op
    }

    /**
     * Built anew on each read as a GET to the update's downloadUrl. Its Authorization header is
     * the string form of login.auth, so the token from the login travels with the request.
     */
    override val downloadRequest: Request get() = Request.Builder()
      .addHeader("Authorization", "${login.auth}")
      .get()
      .url(update.downloadUrl)
      .build()
  }

  data class ImageFile(val update: Update, val file: File)

  /**
   * The message joins the code and the optional text. For example, Error(Code.INVALID_LOGIN_TOKEN,
   * "expired") reads "OTA error: INVALID_LOGIN_TOKEN -- expired", and with no msg it reads just
   * "OTA error: INVALID_LOGIN_TOKEN".
   */
  class Error(val code: Code, msg: String? = null, cause: Throwable? = null): Exception("OTA error: $code" + (msg?.let { " -- $it" } ?: ""), cause) {
    enum class Code {
      INVALID_SERIAL_OR_VERSION,
      INVALID_LOGIN_TOKEN
    }
  }

  /**
   * Runs on every construction, clearing the "ota_cached_updates" preferences and the OTA download
   * directory so nothing stored by an earlier instance is reused.
   */
  init {
    context.deleteSharedPreferences("ota_cached_updates")

    downloadDir.deleteQuietly()
  }

  /**
   * Resolves one level of redirect for url so DownloadManager can be pointed at the final
   * location; any failure yields url unchanged.
   */
  private suspend fun getRedirectedURL(url: String, authHeader: String): String {
    return withContext(dispatcherProvider.io()) {
      log.debug { "getRedirectedURL($url)" }

      try {
        val parsedUrl = URL(url)

        val conn = parsedUrl.openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", authHeader)
        // A HEAD request with redirects turned off lets the 301 or 302 response and its Location
        // header be read here rather than followed.
        conn.requestMethod = "HEAD"
        conn.instanceFollowRedirects = false

        conn.connect()
        // Reading the stream makes HttpURLConnection throw for statuses of 400 and above. The
        // catch then returns the original url.
        conn.inputStream

        // Only 301 and 302 count as redirects; any other status, including 303 or 307, keeps the
        // original url.
        when(conn.responseCode) {
          HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP -> {
            val location = conn.getHeaderField("Location")
            log.debug { "redirect location: $location" }
            location ?: return@withContext url
            if (location.startsWith("/")) return@withContext URL(parsedUrl, location).toString()
            location
          }
          else -> url
        }
      } catch (e: Exception) {
        log.error(e) { "Failed to fetch redirect from: $url" }
        return@withContext url
      }
    }
  }

  /**
   * Walks every download the query returns and removes each one that looks like an OTA download.
   * That means a local URI containing "ota_update" (the name downloadAospUpdate saves under) or a
   * source URI containing config.baseUrl.
   */
  internal fun resetDownloadManager2() {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // An empty Query has no filters, so nothing is excluded by id or status.
    val cursor = downloadManager.query(DownloadManager.Query())
    val count = cursor.count

    log.info { "resetDownloadManager() count:$count" }

    val columnIndexTotalSize = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
    val columnIndexSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
    val columnIndexStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
    val columnIndexId = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
    val columnIndexUri = cursor.getColumnIndex(DownloadManager.COLUMN_URI)
    val columnIndexLocal = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

    if (cursor.moveToFirst()) {
      do {
        val uri = cursor.getString(columnIndexUri)
        val local = cursor.getString(columnIndexLocal)
        val id = cursor.getLong(columnIndexId)
        val downloadedBytes = cursor.getLong(columnIndexSoFar)
        val totalBytes = cursor.getLong(columnIndexTotalSize)
        val status = cursor.getInt(columnIndexStatus)
        log.info {
          "found existing download id:$id, uri:$uri, status:$status, downloadedBytes:$downloadedBytes, totalBytes:$totalBytes, local:$local"
        }

        // Either column may be null; the == true checks make a null count as no match.
        val belongsToUs =
          local?.contains("ota_update") == true || uri?.contains(config.baseUrl) == true

        if (belongsToUs) {
          log.info { "removing existing download id:$id, uri:$uri, local:$local" }
          // remove stops the download if it is still running and deletes any partial or complete
          // file.
          downloadManager.remove(id)
        }
      } while (cursor.moveToNext())
    }

    cursor.close()
  }

  /**
   * Turns a server version entry into a DownloadableUpdate that keeps the login for the later
   * download. When the entry has no sourceVersionName, the caller's current version is used as
   * fromVersion.
   */
  private fun toDownloadableUpdate(version: OtaUpdatesResponse.OtaVersion, response: OtaLoginResponse, currentVersion: String) =
    DownloadableUpdate(
      login = response,
      update = Update(
        name = version.name,
        created = version.created,
        downloadUrl = version.downloadUrl,
        fromVersion = version.sourceVersionName ?: currentVersion,
        toVersion = version.targetVersionName
      )
    )

  /**
   * Starts installation of an already downloaded file by broadcasting its absolute path to the
   * updater package. It then listens for that package's completion and progress broadcasts.
   */
  fun applyDownloadedUpdate(otaFile: File, statusCallback: OtaApplyStatusCallback) {
    log.info { "Applying downloaded update download success: file:$otaFile ${otaFile.length()}" }

    val intent =
      Intent("com.zensaro.device.ota.APPLY_UPDATE").also {
        it.putExtra("file_location", otaFile.absolutePath)
        it.setPackage("com.zensaro.device.ota.systemupdaterservice")
      }
    // Wraps statusCallback so every event is forwarded unchanged. There are two additions: a
    // failure and the start of applying both clear OTA entries from DownloadManager.
    val otaStatus = object : OtaApplyStatusCallback {
      override fun onDownloaded(otaFile: File) {
        statusCallback.onDownloaded(otaFile)
      }

      override fun onDownloadProgress(progress: Float) {
        statusCallback.onDownloadProgress(progress)
      }

      // The failed image is removed after the caller has been told, so a later attempt starts from
      // a fresh download.
      override fun onFailed(reason: OtaStatus.Error.Reason) {
        statusCallback.onFailed(reason)
        log.info { "applyDownloadedUpdate.otaError($reason) removing downloaded OTA image that failed to install" }
        resetDownloadManager2()
      }

      override fun onApplyProgress(progress: Float) {
        statusCallback.onApplyProgress(progress)
      }

      // After forwarding, this clears OTA entries from DownloadManager, just as a failure does.
      override fun onApplyStarted() {
        statusCallback.onApplyStarted()
        resetDownloadManager2()
      }

      override fun onApplyComplete() {
        statusCallback.onApplyComplete()
      }
    }
    // The receiver listens for the two actions below. It is registered before the broadcast is
    // sent, so replies that arrive right away are not missed.
    val intentFilter = IntentFilter()
    intentFilter.addAction("com.zensaro.device.ota.PAYLOAD_APPLICATION_COMPLETE")
    intentFilter.addAction("com.zensaro.device.ota.UPDATE_PROGRESS")
    // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
    // deliver these actions to it. Older versions lack the flag and use the plain overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(
        SystemUpdaterReceiver(otaStatus),
        intentFilter,
        Context.RECEIVER_NOT_EXPORTED
      )
    } else {
      context.registerReceiver(SystemUpdaterReceiver(otaStatus), intentFilter)
    }
    context.sendBroadcast(intent)
  }

  /**
   * Downloads an update with DownloadManager into the public Downloads folder as ota_update.zip.
   * It then polls the download's state until it succeeds, fails or the coroutine is cancelled,
   * reporting through statusCallback.
   */
  suspend fun downloadAospUpdate(update: DownloadableUpdate, statusCallback: OtaApplyStatusCallback) {
    // Remove leftover OTA downloads before starting a new one
    resetDownloadManager2()

    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val authenticatedUrl = update.update.downloadUrl
    // The HEAD lookup sends the same authorization as the download; when there is no redirect it
    // returns the same string.
    val redirectUrl = getRedirectedURL(authenticatedUrl, update.login.auth.toString())
    val uri = redirectUrl.toUri()

    log.debug { "downloading $uri" }

    val request = DownloadManager.Request(uri)
    // The header is added only when no redirect was found; a redirected request goes to the new
    // location without the Authorization header.
    if (authenticatedUrl == redirectUrl) {
      request.addRequestHeader("Authorization", update.login.auth.toString())
    }
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    // The file name matches the "ota_update" check in resetDownloadManager2, so a leftover from
    // this call is cleared by the next one.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ota_update.zip")

    val downloadId = downloadManager.enqueue(request)
    log.info { "download started: id:$downloadId, update:${update.update}" }

    statusCallback.onApplyComplete()

    // Each pass queries this one download by id and decides whether polling is done. Running and
    // pending states loop again after only a yield, while a paused download waits ten seconds
    // first.
    try {
      while (true) {
        // ensureActive throws CancellationException when the job is cancelled. That is a
        // RuntimeException, so cancellation lands in the catch below, which removes the download
        // and reports failure.
        currentCoroutineContext().ensureActive()

        val query = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor after each query, including on the return from inside it, because
        // use is inline.
        val done = downloadManager.query(query).use { cursor ->
          if (!cursor.moveToFirst()) {
            return@use false
          }

          val bytesSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
          val totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
          val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
          val reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)

          when (cursor.getInt(statusIndex)) {
            DownloadManager.STATUS_RUNNING -> {
              val totalBytes = cursor.getLong(totalBytesIndex)
              // Total size reads -1 while unknown, so progress is sent only once it is positive.
              // For example, 25,000,000 of 100,000,000 bytes gives 0.25.
              if (totalBytes > 0) {
                val bytesSoFar = cursor.getLong(bytesSoFarIndex)
                val progress = 1.0f * bytesSoFar / totalBytes

                statusCallback.onDownloadProgress(progress)
              }

              false
            }
            // A pause is reported as a network failure each time it is seen. The download is kept
            // and polled again after 10 seconds, so onFailed may fire several times before a later
            // success.
            DownloadManager.STATUS_PAUSED -> {
              val reason =
                if (cursor.isNull(reasonIndex)) null else cursor.getInt(reasonIndex)

              log.warn { "download paused: reason:$reason, id:$downloadId, update:${update.update}" }

              statusCallback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR)

              delay(10_000L)

              false
            }
            // The local URI column should hold a file: URI that toFile turns into a File. A
            // missing column, a null value, a non-file scheme or an absent file all end in the
            // catch.
            DownloadManager.STATUS_SUCCESSFUL -> {
              val file = try {
                val columnLocal = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

                val uriString = cursor.run {
                  if (columnLocal < 0 || isNull(columnLocal)) {
                    null
                  } else {
                    getString(columnLocal)
                  }
                } ?: error("No downloaded file URI string at cursor column ${DownloadManager.COLUMN_LOCAL_URI}")

                val file = uriString.toUri().toFile()

                if (!file.exists()) {
                  error("Downloaded file path does not exist: $uriString")
                } else {
                  file
                }
              } catch (t: Exception) {
                log.error(t) { "failed to resolve downloaded file: id:$downloadId, update:${update.update}" }

                // The return below leaves downloadAospUpdate itself, after the entry is removed
                // and a download failure is reported.
                downloadManager.remove(downloadId)

                statusCallback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD)

                return
              }

              log.info { "download success: file:$file ${file.length()}, id:$downloadId, update:${update.update}" }

              statusCallback.onDownloaded(file)

              true
            }
            // A failed download is removed from DownloadManager and reported as a download
            // failure, and polling stops.
            DownloadManager.STATUS_FAILED -> {
              val reason =
                if (cursor.isNull(reasonIndex)) null else cursor.getInt(reasonIndex)

              log.error { "download failed: reason:$reason, id:$downloadId, update:${update.update}" }

              downloadManager.remove(downloadId)

              statusCallback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD)

              true
            }
            else -> false // has to be DownloadManager.STATUS_PENDING but we treat it the same
          }
        }

        // yield lets other coroutines run and gives cancellation a chance between polls.
        yield()

        if (done) {
          return
        }
      }
    } catch (e: RuntimeException) {
      // Besides cancellation, this also catches runtime errors from the cursor or the callbacks.
      // In each case the download is removed and reported as failed, and the exception is not
      // rethrown.
      log.warn(e) { "download cancelled: id:$downloadId, update:${update.update}" }

      downloadManager.remove(downloadId)

      statusCallback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD)
    }
  }

  /** Downloads an [update] from the OTA server
   *
   * @return the downloaded update, or a failure if there is any network or server error
   */
  suspend fun downloadUpdate(update: DownloadableUpdate) = withContext(dispatcherProvider.io()) {
    // Everything runs inside runCatching on the IO dispatcher, so any exception, from the network
    // or a file read, comes back as a failed Result rather than being thrown.
    runCatching {
      val localOtaFile = update.localOtaFile
      // A local file set by queryAvailableUpdates skips the network; its bytes are read whole into
      // the Image.
      if (localOtaFile != null && localOtaFile.isFile) {
        log.info { "[OTA Download] Skipping download and using local OTA file: ${update.localOtaFile}" }
        Image(update.update, localOtaFile.readBytes())
      } else {
        log.info { "[OTA Download] Attempting to download: ${update.update}" }
        // execute blocks the thread, which runs on the IO dispatcher here.
        downloaderClient.newCall(update.downloadRequest).execute().run {
          // A non-2xx response is closed before throwing so its connection is released; the
          // message includes the response's toString.
          if (!isSuccessful) {
            close()
            throw IOException("[OTA HEALTH METRIC] OTA Download FAILED: Server returned ${this} when attempting to download: ${update.update}")
          }

          // The body is read completely into memory and closed by use; a null body becomes an
          // IOException.
          Image(update.update, body?.use { it.bytes() } ?: throw IOException("[OTA HEALTH METRIC] OTA Download FAILED: ${update.update}")).also {
            Logr.logInfo("OtaManager", "[OTA HEALTH METRIC] OTA Download SUCCESSFUL: $it")
          }
        }
      }
    }
  }



  /**
   * Queries the OTA API to check for and retrieve a list of available updates for a device.
   *
   * When present, `maxCompatibilityVersion` will only return updates up to `maxCompatibilityVersion`
   * (inclusive).
   *
   * @param maxCompatibilityVersion May be `null`. If present, only returns updates up to this OTA
   * compatibility version, inclusive.
   * @return Returns `ok` result of a single most-recent firmware version by default, or empty
   * list if no updates are available; otherwise returns `error` result if OTA if there was any
   * error checking for updates
   */
  suspend fun queryAvailableUpdates(
    serialNumber: String,
    startVersion: String,
    maxCompatibilityVersion: Int?,
    isSiLabsOta: Boolean
  ): Result<List<DownloadableUpdate>> {
    // Prefix added to each log line of this query so entries can be tied to a device, version and
    // compatibility limit.
    val contextText = "[serial=$serialNumber, version=$startVersion, compatibility=$maxCompatibilityVersion, isSiLabsOta=$isSiLabsOta]"

    return runCatching {

      // Handle special logic for using local OTA file for SiLabs appliances
      if (isSiLabsOta) {
        // Only SiLabs queries consult the feature switch. Its current value picks one of three
        // paths, and only Default goes on to the server.
        when (val switchValue = featureSwitchRepository.observeLocalOtaBehavior().value) {

          is LocalOtaBehavior.ForceUpToDate -> {
            // Success with an empty list, which means no update is available.
            log.info { "$contextText Forcing 'software is up-to-date' response for SiLabs appliance" }
            return@runCatching emptyList()
          }

          is LocalOtaBehavior.File -> {
            // A readable local file becomes a single made-up update. Its localOtaFile makes
            // downloadUpdate read the file instead of fetching, and the login only carries the
            // made-up name as its bearer value.
            return@runCatching if (switchValue.file.isFile) {
              log.info { "$contextText Using local OTA file for SiLabs device: ${switchValue.file}" }

              // Made-up version name describing the local file
              val fakeOtaVersionName = "(Local OTA file: ${switchValue.file.name})"

              // Mimic a login response
              val fakeLoginResponse = OtaLoginResponse(BearerAuth(fakeOtaVersionName))

              // Returning a list of one item with everything made up except for the localOtaFile
              listOf(
                DownloadableUpdate(
                  localOtaFile = switchValue.file,
                  login = fakeLoginResponse,
                  update = Update(
                    name = fakeOtaVersionName,
                    downloadUrl = switchValue.file.absolutePath,
                    fromVersion = startVersion,
                    toVersion = fakeOtaVersionName
                  )
                )
              )
            } else {
              val exMsg = "Local OTA file for SiLabs appliance is set, but cannot be read: ${switchValue.file}"

              log.error { "$contextText $exMsg" }

              // This return leaves the whole function, not just runCatching, so the onFailure
              // logging below is skipped for this case.
              return Result.failure(IOException(exMsg))
            }
          }

          is LocalOtaBehavior.Default -> {
            log.info { "$contextText Using default OTA behavior for SiLabs appliance, querying OTA server ..." }
          }
        }
      }

      // Get compatible available updates
      val juneLogin = juneApi.withNetworkAndRetry(
        shouldRetry = retryPolicy,
      ) { retryCount ->
        Logr.logDebug("OtaManager", "$contextText [Attempt ${retryCount + 1}] Login to OTA server")
        // Each attempt is bounded to 30 seconds. A timeout throws TimeoutCancellationException,
        // which retryPolicy treats as retryable.
        withTimeout(30_000L) {
          loginForOtaUpdates(serialNumber, startVersion)
        }
      }
      val updates = juneApi.withNetworkAndRetry(
        shouldRetry = retryPolicy,
      ) { retryCount ->
        Logr.logDebug("OtaManager", "$contextText [Attempt ${retryCount + 1}] Get available OTA updates")
        // The auth from the login authorizes this listing, so the two calls must run in this
        // order.
        withTimeout(30_000L) {
          getOtaUpdates(juneLogin.auth, maxCompatibilityVersion).updates
        }
      }
        .map { ota ->
          toDownloadableUpdate(ota, juneLogin, startVersion)
        }
      // Picks the entry with the latest created value and wraps it with listOfNotNull. The result
      // therefore has one element, or none when the server listed nothing; for example, two
      // updates yield only the one created later.
      updates
        .maxByOrNull { it.update.created }
          .also { mostRecentUpdate ->
            Logr.logInfo("OtaManager", "$contextText Taking most recent: ${mostRecentUpdate?.update} | from server: ${updates.map { it.update } }")
          }
        .let { listOfNotNull(it) }
    }
      .onFailure { e ->
        when (e) {
            is IOException -> Logr.logErrorThrowable("OtaManager", e,
              "$contextText Network error when fetching updates."
            )
            is HttpException -> Logr.logErrorThrowable("OtaManager", e,
              "$contextText Server error when fetching updates: ${e.code()} ${e.message()}"
            )
            is TimeoutCancellationException -> Logr.logErrorThrowable("OtaManager", e,
              "$contextText Timeout when fetching updates."
            )
            else -> Logr.logErrorThrowable("OtaManager", e,
              "$contextText Unexpected error when fetching updates."
            )
          }
      }
  }

  companion object {
    /**
     * Logger shared by all instances through the companion.
     */
    private val log: KmLog = logging()

    /**
     * Built on first use and then reused; it refers to shouldRetry.
     */
    private val retryPolicy by lazy { createRetryPolicy() }

    private fun createRetryPolicy(): (Int, Throwable) -> Boolean {
      return ::shouldRetry
    }

    /**
     * Decides from the error alone; retryCount is not consulted here.
     */
    private fun shouldRetry(retryCount: Int, t: Throwable): Boolean {
      return when (t) {
        is HttpException -> {
          // Client errors from 400 to 499, such as 404, return false. Server errors such as 503,
          // timeouts and every other exception return true.
          t.code() !in 400..499 // retry unless client error
        }
        is TimeoutCancellationException -> true // retry timeouts
        else -> true // retry everything else
      }
    }
  }

}
