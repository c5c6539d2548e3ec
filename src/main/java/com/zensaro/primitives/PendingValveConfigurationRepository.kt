/*
 * Keeps per-key configuration maps in a single state flow, which starts empty, and lets callers
 * observe the map for one key.
 */
package com.zensaro.primitives

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class PendingValveConfigurationRepository {
    private val state = MutableStateFlow<Map<String, Map<Any, Any>?>>(emptyMap())

    fun observe(key: String): Flow<Map<Any, Any>?> {
        return state.map {
            // An absent key and a stored null both come out as an empty map, so observers receive
            // a non-null value.
            it[key] ?: emptyMap()
        }
    }
}
