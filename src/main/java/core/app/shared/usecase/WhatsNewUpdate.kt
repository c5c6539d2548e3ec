package core.app.shared.usecase

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger

/**
 * What asks for a what's-new notification: the current device, if any, and the trigger; without a
 * trigger only notifications shown immediately qualify.
 */
data class WhatsNewUpdate(
    val device: Device?,
    val trigger: WhatsNewNotificationTrigger?,
)
