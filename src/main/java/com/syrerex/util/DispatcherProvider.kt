package com.syrerex.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Coroutine Dispatcher Provider
 *
 * Supply this wherever you need a coroutine dispatcher.
 * It provides main (UI), background (Default) & IO dispatchers.
 * It can be replaced for tests
 *
 * Use DI module (with Provides) or factory to implement this interface
 */
interface DispatcherProvider {
    fun io(): CoroutineDispatcher

    val default: CoroutineDispatcher

    /**
     * Typed as MainCoroutineDispatcher so callers can reach its immediate variant. Test doubles
     * must supply one too.
     */
    val main: MainCoroutineDispatcher
}
