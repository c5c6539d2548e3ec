/*
 * Watches the cook sessions from probeSlotsDataUseCase and maps those in target, range or guided
 * mode to alerts with the supplied mappers. For each changed list it posts the first active alert
 * on alertEvents, and a list with no active alert posts nothing.
 */
package com.syrerex.connect.feature.main.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import app.core.shared.domain.alert.model.CookSessionAlert
import com.syrerex.connect.models.program.CookSession
import app.core.shared.model.cook.CookMode
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Sessions in any other mode become null and mapNotNull drops them. distinctUntilChanged compares
 * whole alert lists, so an equal list emitted again is skipped. Two different lists with the same
 * first active alert both post that alert.
 */
private suspend fun listenProbeDisconnectionStates(viewModel: MainViewModel,
                                                   mapCookSessionTargetAlert: (CookSession) -> CookSessionAlert,
                                                   mapCookSessionRangeAlert: (CookSession) -> CookSessionAlert,
                                                   mapCookSessionGuidedAlert: (CookSession) -> CookSessionAlert) {
    ((viewModel.probeSlotsDataUseCase.observe()
                .map { cookSessions ->
                    cookSessions.mapNotNull { cookSession ->
                        when (cookSession.mode) {
                            is CookMode.Target -> mapCookSessionTargetAlert(cookSession)
                            is CookMode.Range -> mapCookSessionRangeAlert(cookSession)
                            is CookMode.Guided -> mapCookSessionGuidedAlert(cookSession)
                            else -> null
                        }
                    }
                }).distinctUntilChanged()
            .map {
                // first alert that is neither dismissed nor snoozed
                it.firstOrNull { !it.isDismissed && !it.isSnoozed }
            }).filterNotNull()
        .collect {
            // Each selected alert gets a new Event wrapper before it is assigned to alertEvents.
            viewModel.alertEvents.value = Event(it)
        }
}
