package core.app.shared.gateway

import com.syrerex.connect.models.device.Device
import core.app.shared.model.notification.WhatsNewNotification

/**
 * The what's-new notifications for the user's locale and device, and the ones already shown.
 */
interface WhatsNewNotificationGateway {
    suspend fun getWhatsNewUpdates(device: Device?): List<WhatsNewNotification>?

    suspend fun markUpdateAsShown(identifier: String)
}
