/*
 * Maps each SdkConfig constant to its Config object; the when expression must cover every
 * constant.
 */
@file:JvmName("GalaxyAppConfigsKt")

package com.syrerex.config

internal fun SdkConfig.toConfig(): Config = when (this) {
    SdkConfig.JUNE_DEV -> LegacyAppDevConfig
    SdkConfig.JUNE_PROD -> LegacyAppProdConfig
    SdkConfig.WEBER_DEV -> WalkerDevConfig
    SdkConfig.WEBER_STAGING -> WalkerStagingConfig
    SdkConfig.WEBER_PROD -> WalkerProdConfig
}
