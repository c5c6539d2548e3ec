/*
 * Unlike the combine variants, emits as soon as any source emits, filling unknown slots with null.
 */
package com.syrerex.connect.util.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

@PublishedApi
internal inline fun <T, T1, T2, T3> Flow<T>.flatMapMergeLatest(
    crossinline first: (T) -> Flow<T1>,
    crossinline second: (T) -> Flow<T2>,
    crossinline third: (T) -> Flow<T3>
): Flow<Triple<Any?, Any?, Any?>> {
    // Created once per call and never reset, so slots keep values from earlier upstream values
    // until the new flows overwrite them; first emitting 1 alone yields (1, null, null).
    var genericTriple = Triple<Any?, Any?, Any?>(null, null, null)
    return flatMapLatest { value ->
        merge(
            first(value).onEach { genericTriple = genericTriple.copy(first = it) },
            second(value).onEach { genericTriple = genericTriple.copy(second = it) },
            third(value).onEach { genericTriple = genericTriple.copy(third = it) }
        )
    }
        // Every emission of any source publishes the latest known values of all three
        .transform { emit(genericTriple) }
}
