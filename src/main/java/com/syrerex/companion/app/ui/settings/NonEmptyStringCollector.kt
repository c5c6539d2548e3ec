/*
 * Wraps a collector and passes on only non-empty strings, silently dropping empty ones.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
