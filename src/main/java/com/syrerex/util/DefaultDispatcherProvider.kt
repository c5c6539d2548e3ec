/*
 * Production DispatcherProvider that hands out the global kotlinx.coroutines dispatchers: io()
 * returns Dispatchers.IO, and default and main expose Dispatchers.Default and Dispatchers.Main.
 */
package com.syrerex.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlin.coroutines.CoroutineContext

internal class DefaultDispatcherProvider : DispatcherProvider {
    override val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * Reading Dispatchers.Main succeeds even without a main-thread implementation; the failure
     * appears only when work is dispatched to it.
     */
    override val main: MainCoroutineDispatcher = Dispatchers.Main
    private val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
    private val io: CoroutineDispatcher = Dispatchers.IO
    private val context: CoroutineContext = NonCancellable

    override fun io(): CoroutineDispatcher = io
}
