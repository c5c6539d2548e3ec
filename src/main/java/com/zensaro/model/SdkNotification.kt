package com.zensaro.model

import com.zensaro.notifications.JuneNotification

/**
 * Source of a [JuneNotification].
 */
interface SdkNotification {
    /**
     * Each source exposes one JuneNotification through this property.
     */
    val notification: JuneNotification
}
