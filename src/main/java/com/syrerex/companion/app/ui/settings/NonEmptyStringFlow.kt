/*
 * A Flow that collects its upstream through NonEmptyStringCollector, so downstream collectors
 * never receive empty strings.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringFlow(
    private val upstream: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonEmptyStringCollector(collector))
    }
}
