/*
 * Log categories, each with a directory name, upload size and file-count limits, and an upload
 * function that takes JSON text and returns success.
 */
package com.zensaro.sdk.cloud.logging

import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.rest.executeForSuccessBody

import okhttp3.MediaType.Companion.toMediaType

enum class LogType(val dirName: String, val uploadDirMaxSize: Long = 32000000L,  val maxFilesToUpload: Int = 5, val upload: (String) -> Boolean) {
    /**
     * Sends nothing and always reports success.
     */
    COOK_HISTORY("cook_history",  upload = { jsonData ->
        true
    }),
    /**
     * Posts the JSON with the writer's charset and returns true once the call returns.
     */
    LOGR("logr", upload = { jsonData ->
        JuneCloud.juneApi.uploadJsonLog("application/json; charset=${WriteTextToUploadAction.charset.name()}".toMediaType(), jsonData)
            .executeForSuccessBody()
        true
    })
}
