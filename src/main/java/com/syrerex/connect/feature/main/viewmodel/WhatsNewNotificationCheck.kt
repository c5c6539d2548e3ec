/*
 * Asks the what's-new use case for a notification and, if one comes back, publishes it to the view
 * model's whatsNewState as a features or marketing view state.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber
import com.syrerex.connect.feature.main.viewstates.WhatsNewNotificationViewState
import com.syrerex.connect.models.notification.WhatsNewNotificationType
import core.lib.domain.model.notification.PersistentWhatsNewNotification
import core.lib.domain.usecase.WhatsNewUpdate

internal suspend fun MainViewModel.checkIfThereIsSomeWhatsNewNotificationsToShow(useCaseParams: WhatsNewUpdate) {
    val notificationToShow: PersistentWhatsNewNotification? =
        getWhatsNewUpdateUseCase.execute(useCaseParams)
    // A null result leaves whatsNewState untouched, so any earlier value stays.
    notificationToShow?.let {
        Timber.d("Notification to show: $notificationToShow")
        // Only FEATURES gives the features view. Every other type becomes marketing with the same
        // id and pages.
        whatsNewState.value = if (notificationToShow.type == WhatsNewNotificationType.FEATURES) {
            WhatsNewNotificationViewState.Features(
                id = notificationToShow.id,
                pages = notificationToShow.pages
            )
        } else {
            WhatsNewNotificationViewState.Marketing(
                id = notificationToShow.id,
                pages = notificationToShow.pages
            )
        }
    }
}
