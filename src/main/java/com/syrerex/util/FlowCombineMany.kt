package com.syrerex.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Shares this flow as a state flow in [scope], collected eagerly from the start, holding [initial]
 * until the first value arrives.
 */
fun <T> Flow<T>.stateInScope(initial: T, scope: CoroutineScope): StateFlow<T> =
    stateIn(scope, SharingStarted.Eagerly, initial)

/**
 * combine for nine flows of different types: emits once every flow has emitted, then on every
 * change of any of them, with the latest values in argument order.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> combineFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9) { values: Array<Any?> ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5,
        values[5] as T6, values[6] as T7, values[7] as T8, values[8] as T9,
    )
}

/**
 * combine for eleven flows of different types, as the nine-flow form above.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> combineFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    flow10: Flow<T10>,
    flow11: Flow<T11>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): Flow<R> = combine(
    flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10, flow11,
) { values: Array<Any?> ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5,
        values[5] as T6, values[6] as T7, values[7] as T8, values[8] as T9, values[9] as T10,
        values[10] as T11,
    )
}
