/*
 * Each upstream value selects three flows whose latest values are emitted as a Triple, once all
 * three have emitted.
 */
package com.syrerex.connect.util.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A new upstream value cancels the previous three flows.
 */
@PublishedApi
internal inline fun <T, T1, T2, T3> Flow<T>.flatMapCombineLatest(
    crossinline first: (T) -> Flow<T1>,
    crossinline second: (T) -> Flow<T2>,
    crossinline third: (T) -> Flow<T3>
): Flow<Triple<T1, T2, T3>> =
    flatMapLatest { combine(first(it), second(it), third(it)) { t1, t2: T2, t3: T3 -> Triple(t1, t2, t3) } }
