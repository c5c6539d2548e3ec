/*
 * Converts cook events into notification view states, emitting at most one value per event.
 * ActiveStep mapping is handed to the view model's mapActiveStepNotification. The other four kinds
 * are built here by copying fields straight from the event into the matching
 * NotificationViewState.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.feature.cooknotification.NotificationViewState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds a MainViewModel only to reach mapActiveStepNotification.
 */
class TransformNotificationsCollector(
    private val model: MainViewModel,
    private val downstream: FlowCollector<NotificationViewState>
) : FlowCollector<shared.core.data.cook.event.CookEvent> {
    /**
     * Constructor arguments below are passed by position, so their order must match each
     * NotificationViewState's parameter order; a swap of two same-typed fields such as low and
     * high temperature would still compile.
     */
    override suspend fun emit(value: shared.core.data.cook.event.CookEvent) {
        // An event that matches none of these branches emits nothing.
        when (value) {
            is shared.core.data.cook.event.CookEvent.ActiveStep ->
                downstream.emit(model.mapActiveStepNotification(value))
            is shared.core.data.cook.event.CookEvent.AmbientRange ->
                downstream.emit(
                    NotificationViewState.AmbientRangeAlert(
                        value.lowTemperature,
                        value.highTemperature,
                        value.probeId,
                        value.label,
                        value.subtitle,
                        value.icon,
                        value.isVisible
                    )
                )
            is shared.core.data.cook.event.CookEvent.TimerComplete ->
                downstream.emit(NotificationViewState.TimerComplete(value.elapsed))
            is shared.core.data.cook.event.CookEvent.TargetComplete ->
                downstream.emit(
                    NotificationViewState.TargetComplete(
                        value.probeId,
                        value.targetTemperature,
                        value.actualTemperature,
                        value.label
                    )
                )
            is shared.core.data.cook.event.CookEvent.CavityTemperature ->
                downstream.emit(
                    NotificationViewState.CavityTemperatureReached(
                        value.temperature,
                        value.probeId
                    )
                )
        }
    }
}
