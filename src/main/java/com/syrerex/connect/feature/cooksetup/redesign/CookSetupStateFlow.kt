/*
 * Maps each list of cook sessions from the upstream flow to one CookSetupState, picking one of the
 * sessions as the current cook.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.program.CookSession
import app.core.domain.cook.setup.state.CookSetupState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class CookSetupStateFlow(
    private val upstream: Flow<List<CookSession>>,
    private val model: CookSetupViewModel
) : Flow<CookSetupState> {
    override suspend fun collect(collector: FlowCollector<CookSetupState>) {
        upstream.collect { sessions ->
            // Prefer an active, completed session; otherwise fall back to an active one still in progress.
            val activeCook = sessions.firstOrNull { it.isActive && it.isCompleted }
                ?: sessions.firstOrNull { it.isActive && !it.isCompleted }
            // activeCook is null when no session is active.
            collector.emit(
                CookSetupState(
                    noProbeCookSessionDisplays = model.selectedProbe == null,
                    cookSession = activeCook,
                    cookSessions = sessions
                )
            )
        }
    }
}
