package com.syrerex.connect.feature.main.viewmodel

import app.core.shared.domain.alert.model.CookSessionAlert
import app.core.shared.domain.probe.slots.CookSession
import app.core.shared.model.cook.CookMode
import app.core.shared.util.Event
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import p.w.w.a.q.m.a1.a
import q.a.l2.a1

/**
 * Each cook mode has its own alert mapper; sessions in any other mode yield no alert and are
 * dropped.
 */
private suspend fun listenProbeDisconnectionStates(viewModel: MainViewModel,
                                                   mapCookSessionTargetAlert: (CookSession) -> CookSessionAlert,
                                                   mapCookSessionRangeAlert: (CookSession) -> CookSessionAlert,
                                                   mapCookSessionGuidedAlert: (CookSession) -> CookSessionAlert) {
    // The selection below yields null when every alert is dismissed or snoozed, or when there are
    // none.
    a1(
        a.Z(
            viewModel.probeSlotsDataUseCase.observe()
                .map { cookSessions ->
                    cookSessions.mapNotNull { cookSession ->
                        when (cookSession.mode) {
                            is CookMode.Target -> mapCookSessionTargetAlert(cookSession)
                            is CookMode.Range -> mapCookSessionRangeAlert(cookSession)
                            is CookMode.Guided -> mapCookSessionGuidedAlert(cookSession)
                            else -> null
                        }
                    }
                }
        )
            .map {
                // first alert that is neither dismissed nor snoozed
                it.firstOrNull { !it.isDismissed && !it.isSnoozed }
            }
    )
        .collect {
            // Every collected value, including null, is posted as a new Event.
            viewModel.alertEvents.value = Event(it)
        }
}
