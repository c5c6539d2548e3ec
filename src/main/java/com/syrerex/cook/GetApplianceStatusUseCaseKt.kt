/*
 * Turns a stream of nullable appliance repositories into an eagerly started StateFlow whose value
 * follows the current repository's connectivity. It gives fixed values while offline, connecting
 * or absent, and a caller-chosen flow while connected. Both extensions delegate to one private
 * builder.
 */
package com.syrerex.cook

import com.syrerex.ApplianceRepository
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

private fun <T> buildOverallConnectivityStateFlow(
    flow: Flow<ApplianceRepository?>,
    scope: CoroutineScope,
    initialValue: T,
    thenOffline: T = initialValue,
    thenConnecting: T = initialValue,
    thenConnected: (ApplianceRepository) -> Flow<T?>,
): StateFlow<T?> {
    // Both flatMapLatest levels cancel the inner flow when a newer item arrives. If the repository
    // goes from CONNECTED to OFFLINE, collection of thenConnected's flow stops and thenOffline is
    // emitted. A new repository restarts observeTimer. A null repository yields initialValue,
    // which is also the value held before the first emission.
    return flow.flatMapLatest { item ->
            item?.observeTimer()?.flatMapLatest { timerState ->
                when (timerState) {
                    ApplianceConnectivity.OFFLINE -> flowOf(thenOffline)
                    ApplianceConnectivity.CONNECTING -> flowOf(thenConnecting)
                    ApplianceConnectivity.CONNECTED -> thenConnected(item)
                }
            } ?: flowOf(initialValue)
        }.stateIn(scope, SharingStarted.Eagerly, initialValue)
}

/**
 * Public form that requires the offline and connecting values instead of defaulting them to
 * initialValue.
 */
fun <T> Flow<ApplianceRepository?>.toOverallConnectivityStateFlow(
    scope: CoroutineScope,
    initialValue: T,
    thenOffline: T,
    thenConnecting: T,
    thenConnected: (ApplianceRepository) -> Flow<T?>,
): StateFlow<T?> = buildOverallConnectivityStateFlow(this, scope, initialValue, thenOffline, thenConnecting, thenConnected)

/**
 * Follows [accessor] of the current repository while it is connected. [default] is the value
 * before any repository and for a missing one; offline and connecting give [disconnectValue] and
 * [connectingValue], which default to [default].
 */
internal fun <T> Flow<ApplianceRepository?>.buildStatusFlow(
    scope: CoroutineScope,
    accessor: (ApplianceRepository) -> Flow<T?>,
    default: T,
    disconnectValue: T = default,
    connectingValue: T = default,
): StateFlow<T?> = buildOverallConnectivityStateFlow(this, scope, default, disconnectValue, connectingValue, accessor)
