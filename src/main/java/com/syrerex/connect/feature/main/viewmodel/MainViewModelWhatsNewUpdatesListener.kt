/*
 * Builds one stream of what's-new triggers from cook program summaries and device states, wraps
 * each in its matching WhatsNewUpdate case, then logs and checks them in arrival order.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber
import app.core.domain.usecase.WhatsNewUpdate
import com.syrerex.connect.models.device.Device
import i.h.f.o.d
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

// Merges cook program and device state changes and re-checks the what's-new notifications for each one.
internal suspend fun MainViewModel.listenUpdatesForWhatsNewUpdates() {
    merge(
        cookingProgramRepository.observeCookProgramSummary().transform { summary ->
            emit(WhatsNewUpdate.CookProgramSummaryChanged(summary))
        },
        d.i1(
            deviceRepository.observeDevice(),
            { device: Device? -> device != null },
            { _: Device? -> deviceRepository.observeDeviceState() },
        ).transform { state ->
            emit(WhatsNewUpdate.DeviceStateChanged(state))
        },
    ).onEach { update ->
        Timber.i("whatsNew update: $update")
    }.collect { update ->
        checkIfThereIsSomeWhatsNewNotificationsToShow(update)
    }
}
