/*
 * Turns each log call into event data, renders it as text with the injected formatter and appends
 * it to the LOGR upload file, all inside a coroutine launched on the injected scope.
 */
package com.zensaro.sdk.cloud.logging

import com.zensaro.analytics.AnalyticsPayload
import com.zensaro.sdk.cloud.di.LogSpecific
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mx.a_2

class WriteLogEventDataToUploadAction(
    @LogSpecific private val scope: CoroutineScope,
    private val jsonFormatter: a_2,
    private val createLogEventData: CreateLogEventDataAction,
    private val writeTextToUpload: WriteTextToUploadAction,
) {

    operator fun invoke(
        level: UploadLogLevel,
        tag: String,
        msg: String,
        throwable: Throwable? = null,
        payload: AnalyticsPayload? = null,
    ) {
        // The call returns at once and the write happens later, so the caller never waits on file
        // I/O.
        scope.launch {
            val data = createLogEventData.create(level, tag, msg, throwable, payload)
            val text = jsonFormatter.c(LogEventData.serializer(), data)
            // The write action adds a trailing newline when missing, so each event becomes its own
            // line.
            writeTextToUpload(LogType.LOGR, text)
        }
    }
}
