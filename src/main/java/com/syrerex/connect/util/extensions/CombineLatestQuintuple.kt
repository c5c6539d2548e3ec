/*
 * Each upstream value selects five flows whose latest values are combined into a Quintuple.
 */
package com.syrerex.connect.util.extensions

import com.syrerex.connect.models.Quintuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

@PublishedApi
internal inline fun <T, T1, T2, T3, T4, T5> Flow<T>.flatMapCombineLatest(
    crossinline first: (T) -> Flow<T1>,
    crossinline second: (T) -> Flow<T2>,
    crossinline third: (T) -> Flow<T3>,
    crossinline fourth: (T) -> Flow<T4>,
    crossinline fifth: (T) -> Flow<T5>
): Flow<Quintuple<T1, T2, T3, T4, T5>> =
    flatMapLatest { combine(first(it), second(it), third(it), fourth(it), fifth(it)) { ti1, ti2: T2, ti3: T3, ti4: T4, ti5: T5 -> Quintuple(ti1, ti2, ti3, ti4, ti5) } }
