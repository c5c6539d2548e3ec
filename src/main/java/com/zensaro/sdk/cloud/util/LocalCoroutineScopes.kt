/*
 * Provides main, default, IO and single-thread coroutine scopes, which shutdown cancels together.
 */
package com.zensaro.sdk.cloud.util

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

internal class LocalCoroutineScopes {
    val mainScope = CoroutineScope(Dispatchers.Main)
    val defaultScope = CoroutineScope(Dispatchers.Default)
    val ioScope = CoroutineScope(Dispatchers.IO)
    private val executor = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val executorScope = CoroutineScope(executor)

    fun shutdown(){
        mainScope.cancel()
        defaultScope.cancel()
        ioScope.cancel()
        executorScope.cancel()
        // The executor is closed after its scope is cancelled, so no scope here can be used after
        // shutdown.
        executor.close()
    }
}
