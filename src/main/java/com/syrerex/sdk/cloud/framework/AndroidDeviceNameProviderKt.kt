package com.syrerex.sdk.cloud.framework

import org.lighthousegames.logging.logging

private val LOG = logging("DeviceNameProvider")

// Returns the getter's value, or null if it yields nothing or throws.
internal fun tryGetValue(logMessage: String, unsafeGet: () -> String?): String? {
    return try {
        val value = unsafeGet()
        if (value != null) {
            LOG.info { "Obtained value from $logMessage: $value" }
        }
        value
    } catch (e: Throwable) {
        null
    }
}
