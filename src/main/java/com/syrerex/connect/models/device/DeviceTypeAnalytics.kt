package com.syrerex.connect.models.device

/**
 * The device type as analytics parameters report it, for example "saber" or "pulse1000".
 */
fun DeviceType.toAnalyticsValue(): String = name.lowercase()
