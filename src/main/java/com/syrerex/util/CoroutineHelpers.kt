/*
 * Extension helpers for kotlinx.coroutines that wait on flows with a timeout, turn failures into
 * null or Result, build supervisor scopes, map StateFlows, and combine many flows row by row or
 * into one keyed map. The functions share no state.
 */
package com.syrerex.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Waits until block accepts a value or the timeout runs out; returns the last value seen either way.
suspend fun <T> Flow<T>.awaitLastOrNullWithin(timeoutMillis: Long, block: (T) -> Boolean): T? {
    // Kept outside the timeout block so the last value seen survives a timeout; it stays null if
    // nothing was emitted.
    var lastValue: T? = null
    withTimeoutOrNull(timeoutMillis) {
        distinctUntilChanged().firstOrNull { v ->
            lastValue = v
            block(v)
        }
    }
    return lastValue
}

/**
 * Catches every Throwable, cancellation included, so a failed or cancelled deferred both give
 * null.
 */
suspend fun Deferred<Any?>.awaitOrNull(): Any? = try {
    await()
} catch (t: Throwable) {
    null
}

fun createScope(parent: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext): CoroutineScope {
    // The supervisor is a child of the parent's Job, so cancelling the parent cancels this scope,
    // but a failed child here does not cancel its siblings.
    return CoroutineScope(SupervisorJob(parent.coroutineContext[Job]) + context)
}

// A child scope of this one under a SupervisorJob, as createScope(this) makes it.
suspend fun <T> Flow<T>.firstResult(): Result<T> {
    // An upstream exception becomes one failure element, and an empty flow gives a
    // NoSuchElementException failure.
    return map { Result.success(it) as Result<T> }
        .catch { emit(Result.failure(it)) }
        .firstOrNull()
        ?: Result.failure(NoSuchElementException("No results"))
}

fun <T, R> StateFlow<T>.mapState(scope: CoroutineScope, started: SharingStarted, transform: (T) -> R): StateFlow<R> {
    // The initial value is computed at once, so transform also runs on the current value again
    // when map collects it.
    return map(transform).stateIn(scope, started, transform(value))
}

fun <T> Flow<T>.stateIn(initial: T, scope: CoroutineScope, started: SharingStarted = SharingStarted.Eagerly): StateFlow<T> {
    return stateIn(scope, started, initial)
}

// Emits one list per round once every source flow has produced its next value, in source order.
fun <T> Collection<Flow<T>>.zipToList(onEmpty: suspend SendChannel<List<T>>.() -> Unit = { send(emptyList()) }): Flow<List<T>> = channelFlow {
    if (isEmpty()) {
        onEmpty()
        return@channelFlow
    }

    // Keyed by source index, so rows come out in source order; each list queues values a source
    // produced ahead of slower ones.
    val buffer = sortedMapOf<Int, MutableList<T>>()
    val mutex = Mutex()

    val jobs = mapIndexed { index, source ->
            launch {
                source.collect { value ->
                    var nextRow: List<T>? = null
                    mutex.withLock {
                        buffer.getOrPut(index) { mutableListOf() }.add(value)
                        // Example with sources A and B: A emits 1 and 2, then B emits x, so the
                        // queues are [1,2] and [x], the row is [1,x], and [2] waits.
                        if (buffer.size == this@zipToList.size && buffer.values.all { it.isNotEmpty() }) {
                            nextRow = buffer.values.map { it.removeAt(0) }
                        }
                    }
                    // Sent outside the lock so a suspended send does not stop other sources from
                    // buffering.
                    nextRow?.let { send(it) }
                }
            }
    }
    jobs.joinAll()
}

// Tags each source's values with its key and accumulates them into one map.
fun <K, V> Map<K, Flow<V>>.toMultiFlow(): Flow<Map<K, V>> =
    entries.asSequence()
        .map { (key, flow) -> flow.map { mapOf(key to it) } }
        .asIterable()
        .merge()
        .runningReduce { acc, value -> acc + value }
