package com.syrerex.connect.ui

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Tells when a page opened through the Google Docs viewer failed to load: the web view offers a
 * [loadEvents] event for each load and a [validRequestEvents] event for each request of the
 * viewer's own files; a load that sees no such request within 3000 ms counts as failed.
 */
class GoogleDrivePdfLoadFailDetector {

    val loadEvents = Channel<Unit>(Channel.CONFLATED)

    val validRequestEvents = Channel<Boolean>(Channel.CONFLATED)

    /** Emits once for each load that got no valid viewer request within 3000 ms; a newer load replaces the wait. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeLoadFailed(): Flow<Unit> = LoadFailMapFlow(
        loadEvents.receiveAsFlow()
            .mapLatest {
                loadEventsLogDelay()
                unitEmissionLog()
                validRequestEvents.tryReceive().getOrNull() != true
            }
            .filter { it }
            .onEach { loadFailedLog() }
            .map { }
    )
}
