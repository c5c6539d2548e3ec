/*
 * Describes each stored log category: its directory, its size and upload limits, and the function
 * that sends one prepared payload. Upload functions return a Result instead of throwing, so
 * callers can log a failure and go on to the next payload.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.sdk.cloud.JuneCloud
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.HttpException

/**
 * Reports success without sending anything.
 */
private fun unsupportedUpload(@Suppress("UNUSED_PARAMETER") jsonData: String): Result<Unit> = Result.success(Unit)

private fun uploadJson(jsonData: String): Result<Unit> = try {
    val contentType = "application/json; charset=${WriteTextToUploadAction.charset.name()}".toMediaType()
    val response = JuneCloud.juneApi.uploadJsonLog(contentType, jsonData).execute()
    if (response.isSuccessful) {
        Result.success(Unit)
    } else {
        // A non-2xx response becomes a failure that carries the HTTP response.
        Result.failure(HttpException(response))
    }
} catch (e: Throwable) {
    Result.failure(e)
}

@Suppress("SpellCheckingInspection")
enum class LogType(
    val dirName: String,
    val maxFileSize: Long = 32_000L, // Default to 32kB max file size
    val uploadDirMaxSize: Long = 32_000_000L,
    val maxFilesToUpload: Int = 5,
    val uploadAction: (String) -> Result<Unit>
) {
    COOK_HISTORY(
        dirName = "cook_history",
        uploadAction = ::unsupportedUpload
    ),
    LOGR(
        dirName = "logr",
        uploadAction = ::uploadJson
    ),
    WIRELESS_PROBE_HEARTBEAT(
        dirName = "wireless_probe_heartbeat",
        uploadAction = LOGR.uploadAction
    )
}
