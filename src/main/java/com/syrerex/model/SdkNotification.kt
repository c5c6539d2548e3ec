/*
 * Exposes an optional JuneNotification for any type that can carry one.
 */
package com.syrerex.model

import com.syrerex.notifications.JuneNotification

interface SdkNotification {
    val notification: JuneNotification?
}
