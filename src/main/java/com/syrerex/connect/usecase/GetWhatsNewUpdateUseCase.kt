/*
 * Picks one what's-new notification for a device: the gateway's list is sorted by
 * PublishedDateComparator and filtered by hasToBeDisplayed. The first entry matching the requested
 * trigger is returned, or the first IMMEDIATE entry when no trigger is given.
 */
package com.syrerex.connect.usecase

import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger
import core.app.shared.gateway.WhatsNewNotificationGateway
import core.app.shared.model.notification.WhatsNewNotification
import com.syrerex.connect.usecase.UseCase
import core.app.shared.usecase.WhatsNewUpdate

class GetWhatsNewUpdateUseCase(val whatsNewNotificationGateway: WhatsNewNotificationGateway) :
    UseCase<WhatsNewUpdate, WhatsNewNotification?>() {

    override suspend fun execute(data: WhatsNewUpdate): WhatsNewNotification? {
        whatsNewNotificationGateway.getWhatsNewUpdates(data.device)
            ?.sortedWith(PublishedDateComparator())
            ?.filter { it.hasToBeDisplayed() }
            ?.let { list ->
                return if (data.trigger != null) {
                    list.find { it.trigger == data.trigger }
                } else {
                    list.find { it.trigger == WhatsNewNotificationTrigger.IMMEDIATE }
                }
            }
        // Reached only when the gateway returns null; otherwise the let block returns, giving null
        // from find on an empty or unmatched list.
        return null
    }
}
