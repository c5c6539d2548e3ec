/*
 * Each upstream value selects four flows, and their latest values are emitted together as a
 * Quadruple.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.Quadruple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

@PublishedApi
internal inline fun <T, T1, T2, T3, T4> Flow<T>.flatMapCombineLatest(
    crossinline first: (T) -> Flow<T1>,
    crossinline second: (T) -> Flow<T2>,
    crossinline third: (T) -> Flow<T3>,
    crossinline fourth: (T) -> Flow<T4>
): Flow<Quadruple<T1, T2, T3, T4>> =
    flatMapLatest {
        // Emits nothing until all four flows have emitted at least once, then emits again whenever
        // any of them changes; a newer upstream value cancels this combination.
        combine(first(it), second(it), third(it), fourth(it)) { t1, t2: T2, t3: T3, t4: T4 ->
            Quadruple(t1, t2, t3, t4)
        }
    }
