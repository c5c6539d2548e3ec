/*
 * Builds one ProbesData value per upstream change for a recipe by combining active sessions,
 * per-session targets, settings and the recipe's prepared session snapshots, and forwards each
 * value to a collector.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * emitAll collects the combined flow into the given collector and suspends until that flow
 * completes or the caller is cancelled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
private suspend inline fun RecipeViewModel.collectProbesData(
    collector: FlowCollector<Any?>,
    recipeId: String,
) {
    // Nothing is emitted until all four flows have emitted. Null active-snapshot flows are skipped
    // and only the latest one is followed.
    collector.emitAll(
        combine(
            activeSessionSnapshots.filterNotNull().flatMapLatest { it },
            sessionTargetsFlow,
            settingsFlow,
            sessionSnapshotsFor(recipeId),
        ) { sessions, allTargets, settings, preparedSessions ->
            val activeSession = sessions.firstOrNull()
            // Targets are indexed by the active session's id; with no active session there is no
            // lookup.
            val activeTargets = if (activeSession != null) {
                allTargets[activeSession.id]
            } else {
                null
            }

            // An active session wins; otherwise the first prepared session is used, or null when
            // both lists are empty.
            val selectedSession = activeSession ?: preparedSessions.firstOrNull()

            // A prepared session never carries targets here.
            ProbesData(
                session = selectedSession,
                targets = if (activeSession != null) {
                    activeTargets
                } else {
                    null
                },
                settings = settings,
            )
        },
    )
}
