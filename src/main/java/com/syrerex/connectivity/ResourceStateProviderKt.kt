/*
 * awaitAvailable suspends until the flow holds true and returns at once if it already does.
 * isAvailable reads the current value.
 */
@file:JvmName("ResourceStateProviderKt")

package com.syrerex.connectivity

import kotlinx.coroutines.flow.first

suspend fun ResourceStateProvider.awaitAvailable() {
    observeAvailable().first { it }
}

fun ResourceStateProvider.isAvailable() = observeAvailable().value
