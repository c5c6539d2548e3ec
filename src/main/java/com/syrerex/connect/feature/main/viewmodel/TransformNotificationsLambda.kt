/*
 * Runs the cook-event source through TransformNotificationsCollector into a given collector;
 * invoking it suspends until the source finishes and emits one notification state per handled
 * event.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.feature.cooknotification.NotificationViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformNotificationsLambda(
    private val source: Flow<shared.core.data.cook.event.CookEvent>,
    private val model: MainViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<NotificationViewState>) =
        source.collect(TransformNotificationsCollector(model, collector))
}
