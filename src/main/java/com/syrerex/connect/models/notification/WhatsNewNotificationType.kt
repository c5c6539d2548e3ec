/*
 * Enumerates the two kinds a What's New notification can be.
 */
package com.syrerex.connect.models.notification

enum class WhatsNewNotificationType {
    MARKETING,
    FEATURES
}
