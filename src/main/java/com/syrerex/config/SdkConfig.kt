package com.syrerex.config

/**
 * The server environments the SDK can be pointed at; toConfig gives each one its endpoints.
 */
enum class SdkConfig {
    JUNE_DEV,
    JUNE_PROD,
    WEBER_DEV,
    WEBER_STAGING,
    WEBER_PROD,
}
