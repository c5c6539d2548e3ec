package com.zensaro.sdk.cloud.models

/**
 * Describes the companion device: its type, platform, platform version and app version.
 */
data class CompanionDeviceData(
    val type: String,
    val platform: String,
    val platformVersion: String,
    val version: String
)
