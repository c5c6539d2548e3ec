package com.syrerex.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Combines the latest value of every flow into one list, in list order. An empty list of flows
 * gives a single empty list.
 */
inline fun <reified T> List<Flow<T>>.combineAll(): Flow<List<T>> =
    if (isEmpty()) flowOf(emptyList()) else combine(this) { it.toList() }
