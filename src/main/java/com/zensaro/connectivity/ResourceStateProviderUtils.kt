@file:JvmName("ResourceStateProviderKt")

package com.zensaro.connectivity

import kotlinx.coroutines.flow.first
import com.syrerex.connectivity.ResourceStateProvider

/** True if the resource is available immediately, false otherwise. */
val ResourceStateProvider.isAvailable: Boolean
    get() = observeAvailable().value

/**
 * Returns at once if already available; otherwise suspends until the flow emits true.
 */
suspend fun ResourceStateProvider.awaitAvailable() {
    observeAvailable().first { it }
}
