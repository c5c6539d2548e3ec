/*
 * Owns one dedicated thread and exposes a coroutine scope that runs all its work on it in order.
 */
package com.syrerex.sdk.cloud.util

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

internal class SingleThreadedCoroutineScope {
    @OptIn(ExperimentalStdlibApi::class)
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val scope = CoroutineScope(dispatcher)

    /**
     * Cancels the scope's jobs, then closes the dispatcher to release its thread.
     */
    fun cancel() {
        scope.cancel()
        dispatcher.close()
    }
}
