/*
 * Generates random UUID strings used as default notification IDs.
 */
package com.syrerex.notifications

import java.util.UUID

object JuneNotificationHelper {
    fun generateId(): String = UUID.randomUUID().toString()
}
