/*
 * Holds the setting keys and the read helper used by the device name lookup. tryReadValue runs the
 * given read, logs any non-null result with its source label, and turns any Throwable into null.
 */
@file:JvmName("AndroidDeviceNameProviderKt")

package com.zensaro.sdk.cloud.framework

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.KmLogKt

internal const val DEVICE_NAME_SETTING = "device_name"
internal const val BLUETOOTH_NAME_SETTING = "bluetooth_name"

private val log: KmLog = KmLogKt.a("DeviceNameProvider")

@Suppress("TooGenericExceptionCaught")
internal fun tryReadValue(source: String, read: () -> String?): String? {
    return try {
        read()?.also { value ->
            log.i { "Obtained value from $source: $value" }
        }
    } catch (t: Throwable) {
        null
    }
}
