@file:JvmName("ResourceStateProviderKt")

package com.zensaro.connectivity

import kotlinx.coroutines.flow.first

/** True if the resource is available immediately, false otherwise. */
val ResourceStateProvider.isAvailable: Boolean
    get() = availability.value

/**
 * Returns at once if already available; otherwise suspends until the flow emits true.
 */
suspend fun ResourceStateProvider.awaitAvailable() {
    availability.first { it }
}
