/*
 * Maps each upstream value to two flows and emits their latest values as pairs, restarting when a
 * new upstream value arrives.
 */
package com.syrerex.connect.util.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

@PublishedApi
internal inline fun <T, T1, T2> Flow<T>.flatMapCombineLatest(
    crossinline first: (T) -> Flow<T1>,
    crossinline second: (T) -> Flow<T2>
): Flow<Pair<T1, T2>> = flatMapLatest { combine(first(it), second(it)) { t1, t2: T2 -> t1 to t2 } }
