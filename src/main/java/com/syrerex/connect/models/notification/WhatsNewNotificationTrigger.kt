/*
 * Enumerates the two trigger kinds a What's New notification can carry.
 */
package com.syrerex.connect.models.notification

enum class WhatsNewNotificationTrigger {
    IMMEDIATE,
    PROGRAMS_DOWNLOAD
}
