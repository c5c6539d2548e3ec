/*
 * Two variants of a what's-new notification, each an id plus its pages; the sealed parent lets a
 * when over them be exhaustive.
 */
package com.syrerex.connect.feature.main.viewstates

import com.syrerex.connect.models.notification.WhatsNewNotificationPage
import java.io.Serializable

/**
 * Serializable, so the pages it holds must be serializable too.
 */
sealed class WhatsNewNotificationViewState(
    open val id: String,
    open val pages: List<WhatsNewNotificationPage>
) : Serializable {

    data class Marketing(
        override val id: String,
        override val pages: List<WhatsNewNotificationPage>
    ) : WhatsNewNotificationViewState(id, pages)

    data class Features(
        override val id: String,
        override val pages: List<WhatsNewNotificationPage>
    ) : WhatsNewNotificationViewState(id, pages)

}
