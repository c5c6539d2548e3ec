/*
 * Turns a log call into an upload line without suspending the caller. A coroutine on the log scope
 * builds the event data, encodes it as JSON and appends it to the LOGR upload file.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.sdk.cloud.di.LogSpecific
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

internal class WriteLogEventDataToUploadAction(
    @LogSpecific private val scope: CoroutineScope,
    private val jsonFormatter: Json,
    private val createLogEventData: CreateLogEventDataAction,
    private val writeTextToUpload: WriteTextToUploadAction,
) {

    operator fun invoke(level: UploadLogLevel, tag: String, msg: String, throwable: Throwable? = null, payload: AnalyticsPayload? = null) {
        // Exceptions thrown in this block go to the scope, not the caller.
        scope.launch {
            val data = createLogEventData(level, tag, msg, throwable, payload)
            val text = jsonFormatter.encodeToString(LogEventData.serializer(), data)
            writeTextToUpload(LogType.LOGR, text)
        }
    }

}
