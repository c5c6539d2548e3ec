package core.app.shared.model.notification

import app.shared.core.models.conditions.Condition
import com.syrerex.connect.models.notification.WhatsNewNotificationPage
import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger
import com.syrerex.connect.models.notification.WhatsNewNotificationType
import java.util.Date

/**
 * A what's-new notification: its pages, what triggers it, and the condition under which it is shown.
 */
data class WhatsNewNotification(
    val id: String,
    val type: WhatsNewNotificationType,
    val trigger: WhatsNewNotificationTrigger,
    val publishedDate: Date,
    val notificationPages: List<WhatsNewNotificationPage>,
    val displayCondition: Condition,
) {
    fun hasToBeDisplayed(): Boolean = displayCondition.isMet()
}
